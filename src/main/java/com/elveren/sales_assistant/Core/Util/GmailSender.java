/*
 * Subclasses Authenticator and builds one mail Session at construction, with SMTP auth, STARTTLS
 * and 10-second connect and read timeouts. It passes itself as the Authenticator, so the session
 * gets the stored user and password when it logs in. sendMail builds a plain-text message on that
 * session and sends it with Transport.send, which blocks until the server accepts it and throws on
 * failure.
 */
package com.elveren.sales_assistant.Core.Util;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends a plain-text mail over authenticated SMTP. The server is Gmail's unless the system
 * properties mail.smtp.host / mail.smtp.port name another one.
 */
public class GmailSender extends javax.mail.Authenticator {
    private final String user;
    private final String password;
    private final Session session;

    public GmailSender(String user, String password) {
        this.user = user;
        this.password = password;
        Properties props = new Properties();
        props.setProperty("mail.transport.protocol", "smtp");
        props.setProperty("mail.smtp.host", System.getProperty("mail.smtp.host", "smtp.gmail.com"));
        props.setProperty("mail.smtp.port", System.getProperty("mail.smtp.port", "587"));
        props.setProperty("mail.smtp.auth", "true");
        props.setProperty("mail.smtp.starttls.enable", "true");
        props.setProperty("mail.smtp.connectiontimeout", "10000");
        props.setProperty("mail.smtp.timeout", "10000");
        // getInstance, unlike getDefaultInstance, gives each sender its own session with these
        // properties.
        session = Session.getInstance(props, this);
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        // JavaMail calls this when it logs in to the server.
        return new PasswordAuthentication(user, password);
    }

    /**
     * recipients is one address or a comma-separated list.
     */
    public synchronized void sendMail(String subject, String body, String sender, String recipients) throws Exception {
        MimeMessage message = new MimeMessage(session);
        message.setSender(new InternetAddress(sender));
        message.setFrom(new InternetAddress(sender));
        message.setSubject(subject);
        message.setText(body);
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
        // Network I/O that blocks, so callers must stay off Android's main thread, which forbids
        // network access.
        Transport.send(message);
    }
}
