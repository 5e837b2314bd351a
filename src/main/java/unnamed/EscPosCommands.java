/*
 * Holds raw ESC/POS command byte sequences as constants. Each one is meant to be written unchanged
 * to the printer's output stream alongside the text it formats.
 */
package unnamed;

/**
 * ESC/POS 热敏打印机命令.
 */
public class EscPosCommands {

    public static final byte[] INITIALIZE = {0x1B, 0x40};
    public static final byte[] LINE_FEED = {0x0A};
    public static final byte[] ALIGN_LEFT = {0x1B, 0x61, 0x00};
    public static final byte[] ALIGN_CENTER = {0x1B, 0x61, 0x01};
    public static final byte[] BOLD_ON = {0x1B, 0x45, 0x01};
    public static final byte[] BOLD_OFF = {0x1B, 0x45, 0x00};
    public static final byte[] DOUBLE_SIZE = {0x1D, 0x21, 0x11};
    public static final byte[] NORMAL_SIZE = {0x1D, 0x21, 0x00};
}
