/*
 * Names the EEPROM byte addresses of the CAN receiver's configuration regions and fields, plus one
 * helper that turns a stored display-unit byte into a text label. Fixed fields are enum constants
 * read through getValue. Repeated blocks of 16 entries are held in static int arrays, each filled
 * once by its enum's static initializer from a base address and a fixed stride. Each region's CRC
 * occupies its last four bytes.
 */
package com.alnenix.icarusblueplus.other;

/** CanReceiverLibrary holds the EEPROM address constants and helpers of the CAN receiver **/
public class CanReceiverLibrary {

    /**
     * Size in bytes of each block's CRC field; e.g. the standard block runs from 0x0100 to 0x01FF
     * and its CRC starts 4 bytes before the end, at 0x01FC.
     */
    public static final int CRC32_LENGTH = 4;

    /**
     * Byte addresses of fields inside the standard writable block, which runs from 0x0100 to
     * 0x01FF.
     */
    public enum StandardConfigAddresses
    {
        // General settings
        EepromVersion               (0x0100),
        AppDisableConfiguration     (0x0102),
        BluetoothPhyMode            (0x0103),
        // =========================================
        // Battery type settings
        // =========================================
        BatterySettings             (0x0104),
        BatteryUnderVoltage         (0x0105),
        // =========================================
        // Password protection settings
        // =========================================
        PasswordSettings            (0x0107),
        PasswordLength              (0x0108),
        Password                    (0x0109);

        private final int value;

        StandardConfigAddresses(final int newValue) {
            value = newValue;
        }

        public int getValue() { return value; }
    }

    /**
     * Fields of the block that starts at 0x0000, below the standard block.
     */
    public enum NonWritableConfigAddresses
    {
        ConfigVersion (0x0000),
        OutputAmount  (0x000A),
        InputAmount   (0x000B);

        private final int value;

        NonWritableConfigAddresses(final int newValue) {
            value = newValue;
        }

        public int getValue() { return value; }
    }

    /**
     * Maps the stored unit code to a label: 0 gives "kg" and 1 gives "lb", matching
     * EepromDisplayUnits; any other code gives an empty string.
     */
    public static String getUnitString(byte displayUnit) {
        switch (displayUnit) {
            case 0:
                return "kg";
            case 1:
                return "lb";
            default:
                return "";
        }
    }

    /**
     * Start and CRC address of each region; the CRC takes the block's last 4 bytes, e.g.
     * CanBusConfigStart 0x0200 has its CRC at 0x027C, ending at 0x027F.
     */
    public enum EepromStartAddresses
    {
        // Non writable configuration
        NonWritableConfigStart  (0x0000),
        NonWritableConfigCRC32  (0x00FC),

        // Standard writable configuration
        StandardConfigStart     (0x0100),
        StandardConfigCRC32     (0x01FC),

        // CAN bus message configuration
        CanBusConfigStart       (0x0200),
        CanBusConfigCRC32       (0x027C),

        // Display decode configuration
        DisplayConfigStart      (0x1280),
        DisplayConfigCRC32      (0x12FC),

        ButtonConfigStart       (0x1B00),
        ButtonConfigCRC32       (0x1B7C);

        private final int value;

        EepromStartAddresses(final int newValue) {
            value = newValue;
        }

        public int getValue() { return value; }
        /**
         * Per-index addresses for the 16 repeated blocks, filled by the static block below; enum
         * static fields are initialized after the constants, so they are ready once the enum class
         * is loaded.
         */
        public static final int[] CanBusMsgConfig = new int[16];
        public static final int[] CanBusMsgConfigCRC32 = new int[16];
        public static final int[] DisplayDecodeConfig = new int[16];
        public static final int[] DisplayDecodeConfigCRC32 = new int[16];
        public static final int[] ButtonBehaviourConfig = new int[16];
        public static final int[] ButtonBehaviourConfigCRC32 = new int[16];

        static{
            // Fill array for CAN config:
            for(int i = 0; i < 16; i++){
                // Each CAN message config block is 256 bytes
                int structOffset = i * 256;
                // Index 1 gives 0x0280 + 0x100 = 0x0380, with its CRC at 0x047C; index 15 gives
                // 0x1180, whose block ends at 0x127F, just before DisplayConfigStart.
                CanBusMsgConfig[i]       = 0x0280 + structOffset;
                CanBusMsgConfigCRC32[i]  = 0x037C + structOffset;

                // Each display decode and button config block is 128 bytes
                int structOffsetDisplay = i * 128;
                // Index 15 gives 0x1300 + 0x780 = 0x1A80, which ends at 0x1AFF, just before
                // ButtonConfigStart 0x1B00.
                DisplayDecodeConfig[i]  = 0x1300 + structOffsetDisplay;
                DisplayDecodeConfigCRC32[i]  = 0x137C + structOffsetDisplay;

                ButtonBehaviourConfig[i] = 0x1B80 + structOffsetDisplay;
                ButtonBehaviourConfigCRC32[i] = 0x1BFC + structOffsetDisplay;
            }
        }
    }

    public enum EepromDisplayUnits
    {
        kilogram            (0x00),
        pound               (0x01);
        private final int value;

        EepromDisplayUnits(final int newValue) {
            value = newValue;
        }

        public int getValue() { return value; }

    }

    /**
     * Header fields of the display region at 0x1280; the arrays address fields inside each
     * 128-byte display block, starting where DisplayDecodeConfig starts.
     */
    public enum EepromDisplayConfigAddresses
    {
        DisplayCount        (0x1280),
        HideDisplays        (0x1281);

        private final int value;

        EepromDisplayConfigAddresses(int newValue) {
            value = newValue;
        }

        public int getValue() { return value; }

        public static final int[] UnitDisplay = new int[16];
        public static final int[] LabelLength = new int[16];
        public static final int[] Label = new int[16];
        public static final int[] PostManipulationBitfield = new int[16];
        public static final int[] FloatPointIndicator = new int[16];
        public static final int[] ScaleMultiplier = new int[16];

        static{
            for(int i = 0; i < 16; i++){
                // For display 2, the offset 0x100 puts UnitDisplay at 0x1400, Label at 0x1404 and
                // ScaleMultiplier at 0x142C.
                int structOffset = i * 0x0080;
                UnitDisplay[i]  = 0x1300 + structOffset;
                LabelLength[i]  = 0x1302 + structOffset;
                Label[i]  = 0x1304 + structOffset;
                PostManipulationBitfield[i]  = 0x1328 + structOffset;
                FloatPointIndicator[i]  = 0x1329 + structOffset;
                ScaleMultiplier[i]  = 0x132C + structOffset;
            }
        }
    }

    /**
     * Header fields of the button region at 0x1B00; the arrays address fields inside each 128-byte
     * button block that starts at ButtonBehaviourConfig[i].
     */
    public enum EepromButtonConfigAddresses
    {
        ButtonCount         (0x1B00),
        IsConfiguredText    (0x1B04),
        UnsafeFunctions     (0x1B06),
        HideButton          (0x1B08);

        private final int value;

        EepromButtonConfigAddresses(int newValue) {value = newValue;}

        public int getValue() { return value; }

        public static final int[] IconButton = new int[16];
        public static final int[] LabelLengthButton = new int[16];
        public static final int[] LabelButton = new int[16];
        public static final int[] IconListButton = new int[16];

        static {
            for(int i = 0; i < 16; i++){
                // For button 1, the offset 0x80 puts IconButton at 0x1C00, LabelButton at 0x1C04
                // and IconListButton at 0x1C15.
                int structOffsetButton = i * 128;
                IconButton[i] = 0x1B80 + structOffsetButton;
                LabelLengthButton[i] = 0x1B83 + structOffsetButton;
                LabelButton[i] = 0x1B84 + structOffsetButton;
                IconListButton[i] = 0x1B95 + structOffsetButton;
            }
        }
    }

}
