/*
 * Four buttons start a BackupRestoreTask, which copies the SQLite database to or from the phone
 * backup file or Drive, showing a progress dialog and then a result toast. A Drive action needs an
 * account first. startDriveAction remembers the action in driveAction and asks for an account when
 * none is set. onActivityResult then reruns the task after the picker, or after the consent
 * request raised by a failed run. A backup checkpoints the write-ahead log and closes the handler
 * before copying. A restore closes the handler and deletes the live database before copying the
 * backup in.
 */
package com.elveren.sales_assistant.Core.Import_Export.View.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.GoogleAccountHelper;
import com.elveren.sales_assistant.Core.Util.TrackingConstants;
import com.elveren.sales_assistant.R;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.FileContent;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.IOUtils;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Backs up the app's SQLite database to a file on the phone (Sales Assist/SalesDatabase.db/) or to
 * Google Drive, and restores it from there. A Drive backup goes through the phone's backup file,
 * and Drive keeps one backup file, named like the database.
 */
public class FragmentBackupRestore extends Fragment implements View.OnClickListener {
    /**
     * Closed before every copy, so no open connection reads or writes the database file while it
     * is copied or replaced.
     */
    private DatabaseHandler objDatabaseHandler;
    private GoogleAccountHelper objGoogleAccountHelper;
    private FragmentHelper objFragmentHelper;
    /**
     * databaseFile is the live database; backupFile is the phone backup, which is also the content
     * of every Drive upload, and its name is the Drive file's title.
     */
    private File databaseFile, backupFile;
    /**
     * The Drive action that waits for the account picker (request 1000) or for Google's consent
     * (request 1001).
     */
    private String driveAction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_backup_restore, container, false);
        setHasOptionsMenu(true);
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.backup_and_restore));
        objFragmentHelper = new FragmentHelper(getActivity());
        objFragmentHelper.replaceHamburgerIcon(getActivity());
        objGoogleAccountHelper = new GoogleAccountHelper(getActivity(), MainActivity.mCredential);
        objDatabaseHandler = new DatabaseHandler(getActivity());
        // Resolved from the handler's database name, so the live file and both backups share one
        // name.
        databaseFile = getActivity().getDatabasePath(objDatabaseHandler.getDatabaseName());
        backupFile = new File(objDatabaseHandler.createDatabaseDirectory(getActivity()), objDatabaseHandler.getDatabaseName());

        rootView.findViewById(R.id.btn_backup_mobile).setOnClickListener(this);
        rootView.findViewById(R.id.btn_restore_mobile).setOnClickListener(this);
        rootView.findViewById(R.id.btn_backup_drive).setOnClickListener(this);
        rootView.findViewById(R.id.btn_restore_drive).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.help_guide).setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.help_guide) {
            Bundle helpBundle = new Bundle();
            helpBundle.putString("flag", "backup_restore_guide");
            objFragmentHelper.navigateView("Help Document", helpBundle);
        }
        // Every item is reported as handled, the help item or not.
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_backup_mobile:
                // Phone actions need no account and start the task at once.
                new BackupRestoreTask(TrackingConstants.BACKUPTOMOBILE).execute();
                break;
            case R.id.btn_restore_mobile:
                new BackupRestoreTask(TrackingConstants.RESTOREFROMMOBILE).execute();
                break;
            case R.id.btn_backup_drive:
                startDriveAction(TrackingConstants.BACKUPTODRIVE);
                break;
            case R.id.btn_restore_drive:
                startDriveAction(TrackingConstants.RESTOREFROMDRIVE);
                break;
        }
    }

    /**
     * Runs at once with the account already chosen for Drive; otherwise after the account picker.
     */
    private void startDriveAction(String action) {
        // Stored before the account check, so onActivityResult can rerun the same action after the
        // picker or the consent screen.
        driveAction = action;
        // An account already set on the shared driveCredential skips the picker.
        if (MainActivity.driveCredential.getSelectedAccountName() != null) {
            new BackupRestoreTask(driveAction).execute();
        } else {
            // GoogleAccountHelper keeps the picked account as the shared "accountName" of
            // MainActivity's credentials for any export type other than the imports'.
            FragmentImportExport.exportType = TrackingConstants.BACKUPRESTORE;
            startActivityForResult(MainActivity.driveCredential.newChooseAccountIntent(), 1000);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reruns driveAction when consent came back RESULT_OK, or when GoogleAccountHelper's
        // activityResult returns true; the helper is asked only when the first test fails.
        if ((requestCode == 1001 && resultCode == Activity.RESULT_OK) || objGoogleAccountHelper.activityResult(requestCode, resultCode, data)) {
            new BackupRestoreTask(driveAction).execute();
        }
    }

    /**
     * Writes what a write-ahead log still holds into the database file, then copies that file.
     */
    private void backupDatabase() throws IOException {
        Cursor cursor = objDatabaseHandler.getWritableDatabase().rawQuery("PRAGMA wal_checkpoint(TRUNCATE)", null);
        cursor.moveToFirst();
        cursor.close();
        // Closing right after the checkpoint keeps new writes from landing in the log before the
        // copy.
        objDatabaseHandler.close();
        // Overwrites any earlier phone backup.
        copy(new FileInputStream(databaseFile), backupFile);
    }

    /**
     * Replaces the database, with its journal and write-ahead log files, by the given backup. The
     * next DatabaseHandler opens the restored data.
     */
    private void restoreDatabase(File fromFile) throws IOException {
        if (!fromFile.exists()) {
            // onPostExecute shows this as "no backup found". The live database stays untouched,
            // because this check runs before the close and delete.
            throw new FileNotFoundException(fromFile.getPath());
        }
        objDatabaseHandler.close();
        // Removing the side files too means no stale write-ahead log of the replaced database is
        // applied over the restored file when it is next opened.
        SQLiteDatabase.deleteDatabase(databaseFile);
        copy(new FileInputStream(fromFile), databaseFile);
    }

    private void copy(InputStream inputStream, File toFile) throws IOException {
        // Creates toFile or truncates an existing one.
        FileOutputStream outputStream = new FileOutputStream(toFile);
        // Closes the input stream when done.
        IOUtils.copy(inputStream, outputStream);
        outputStream.close();
    }

    /**
     * Drive's backup files: those titled like the backup file and not in the trash.
     */
    private List<com.google.api.services.drive.model.File> getDriveBackups(Drive driveService) throws IOException {
        // The query names no folder, so a matching title anywhere in the account's Drive counts.
        return driveService.files().list()
                .setQ("title = '" + backupFile.getName() + "' and trashed = false")
                .execute().getItems();
    }

    private void backupToDrive(Drive driveService) throws IOException {
        // Writes the phone backup first; that fresh file is what gets uploaded, so a Drive backup
        // also replaces the phone backup.
        backupDatabase();
        List<com.google.api.services.drive.model.File> driveBackups = getDriveBackups(driveService);
        com.google.api.services.drive.model.File driveFile = new com.google.api.services.drive.model.File().setTitle(backupFile.getName());
        FileContent fileContent = new FileContent("application/x-sqlite3", backupFile);
        // With no match a new Drive file is inserted. Otherwise the first match's content and
        // title are overwritten, and any further matches stay as they are.
        DriveRequest<com.google.api.services.drive.model.File> upload = driveBackups.isEmpty()
                ? driveService.files().insert(driveFile, fileContent)
                : driveService.files().update(driveBackups.get(0).getId(), driveFile, fileContent);
        // One request carries the file, not a resumable upload session.
        upload.getMediaHttpUploader().setDirectUploadEnabled(true);
        upload.execute();
    }

    private void restoreFromDrive(Drive driveService) throws IOException {
        List<com.google.api.services.drive.model.File> driveBackups = getDriveBackups(driveService);
        // No Drive backup ends in the "no backup found" toast through FileNotFoundException.
        if (driveBackups.isEmpty()) {
            throw new FileNotFoundException(backupFile.getName());
        }
        // The download lands in the cache directory first, so the live database is replaced only
        // after the whole file has arrived.
        File downloadFile = new File(getActivity().getCacheDir(), backupFile.getName());
        copy(driveService.files().get(driveBackups.get(0).getId()).executeMediaAsInputStream(), downloadFile);
        restoreDatabase(downloadFile);
        // Removes the cached download after the restore.
        downloadFile.delete();
    }

    /**
     * Runs one of TrackingConstants' four backup and restore actions off the main thread and
     * reports how it went.
     */
    private class BackupRestoreTask extends AsyncTask<Void, Void, Exception> {
        /**
         * One of BACKUPTOMOBILE, RESTOREFROMMOBILE, BACKUPTODRIVE or RESTOREFROMDRIVE; it picks
         * the work, the analytics event and the toast.
         */
        private final String action;
        private ProgressDialog progressDialog;

        BackupRestoreTask(String action) {
            this.action = action;
        }

        @Override
        protected void onPreExecute() {
            // Shown on the main thread before the work starts; onPostExecute dismisses it whatever
            // the outcome.
            progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.please_wait));
        }

        @Override
        protected Exception doInBackground(Void... params) {
            try {
                switch (action) {
                    case TrackingConstants.BACKUPTOMOBILE:
                        backupDatabase();
                        break;
                    case TrackingConstants.RESTOREFROMMOBILE:
                        restoreDatabase(backupFile);
                        break;
                    default:
                        // The default branch serves both Drive actions; a client is built for each
                        // run on driveCredential, which carries the chosen account.
                        Drive driveService = new Drive.Builder(AndroidHttp.newCompatibleTransport(), JacksonFactory.getDefaultInstance(), MainActivity.driveCredential)
                                .setApplicationName(getString(R.string.app_name))
                                .build();
                        if (action.equals(TrackingConstants.BACKUPTODRIVE)) {
                            backupToDrive(driveService);
                        } else {
                            restoreFromDrive(driveService);
                        }
                        break;
                }
                // null tells onPostExecute the action succeeded.
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                // Returned rather than thrown, so onPostExecute on the main thread can choose the
                // message, or the consent request, from its type.
                return e;
            }
        }

        @Override
        protected void onPostExecute(Exception error) {
            progressDialog.dismiss();
            if (error == null) {
                // Tracked only on success, with the action as the event action and a value of 1.
                Analytics.getInstance().trackEvent(TrackingConstants.BACKUPRESTORE, action, TrackingConstants.BACKUPRESTORE, 1L);
                // Both backup actions get the backup toast; both restores get the restore toast.
                boolean isBackup = action.equals(TrackingConstants.BACKUPTOMOBILE) || action.equals(TrackingConstants.BACKUPTODRIVE);
                Toast.makeText(getActivity(), getString(isBackup ? R.string.backup_completed : R.string.restore_completed), Toast.LENGTH_LONG).show();
            } else if (error instanceof UserRecoverableAuthIOException) {
                // Google asks the user to let the app use Drive; the action runs again once allowed.
                startActivityForResult(((UserRecoverableAuthIOException) error).getIntent(), 1001);
            } else if (error instanceof FileNotFoundException) {
                Toast.makeText(getActivity(), getString(R.string.no_backup_found), Toast.LENGTH_LONG).show();
            } else {
                // Any other exception gets the generic failure message.
                Toast.makeText(getActivity(), getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counted on every resume, including the return from the picker or the consent screen.
        Analytics.getInstance().trackScreenView(TrackingConstants.BACKUPRESTORE);
    }
}
