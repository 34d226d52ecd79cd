/*
 * Each constant is a complete command, written to the printer as it stands. An alignment command
 * stays in force for the lines printed after it.
 */
package com.elveren.sales_assistant.Core.Util;

/**
 * ESC/POS commands written to the Bluetooth receipt printer.
 */
public class PrinterCommand {
    // ESC a n: justification, n = 0 left, 1 centre, 2 right.
    public static final byte[] ESC_ALIGN_LEFT = {0x1B, 'a', 0};
    public static final byte[] ESC_ALIGN_CENTER = {0x1B, 'a', 1};
    public static final byte[] ESC_ALIGN_RIGHT = {0x1B, 'a', 2};
    // LF: print the buffer and feed one line.
    public static final byte[] FEED_LINE = {0x0A};
}
