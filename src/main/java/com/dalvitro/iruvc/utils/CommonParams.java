/*
 * Groups the numeric codes that the IRCMD and libirprocess calls take, as static nested enums and
 * interfaces inside a final holder class. Most enums store a fixed int in a final field set by
 * their constructor and return it from getValue(), so the number sent does not depend on
 * declaration order. The *Value interfaces let one parameter take either a named constant or a
 * NumberType parsed from text, and both are read through the same getValue(). Two enums carry no
 * explicit number and expose only their ordinal.
 */
package com.dalvitro.iruvc.utils;

/**
 * Parameter types of the IRCMD and libirprocess calls. Each getValue() is the number sent to the module
 * or the native library.
 */
public final class CommonParams {

    /**
     * Module configuration written to flash by spi_config_save.
     */
    public enum SpiConfigType {
        /**
         * The code sent is the explicit number, not the ordinal, although here the two agree:
         * SPI_MOD_CFG_PROPERTY_PAGE sends 2.
         */
        SPI_MOD_CFG_ALL(0),
        SPI_MOD_CFG_DEAD_PIX(1),
        SPI_MOD_CFG_PROPERTY_PAGE(2);

        /**
         * The constant's constructor argument sets this once, and getValue returns it unchanged;
         * every numbered enum below follows the same pattern.
         */
        private final int value;

        SpiConfigType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    /**
     * Configuration group restored to factory values; the numbers are the positions of
     * ToolActivity's spinner entries.
     */
    public enum DefaultConfigType {
        /**
         * The numbers run 0 to 5 with no gaps, so spinner position p maps to the constant whose
         * value is p. Adding or reordering spinner entries has to keep this table in step.
         */
        DEF_CFG_ALL(0),
        DEF_CFG_TECLESS_K(1),
        DEF_CFG_TPD(2),
        DEF_CFG_PROP_PAGE(3),
        DEF_CFG_USER_CFG(4),
        DEF_CFG_DEAD_PIXEL(5);

        private final int value;

        DefaultConfigType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    public enum DefaultConfigParams {
        ;

        private final int value;

        DefaultConfigParams(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    /**
     * Picks which auto-shutter property a call addresses; the value for it is typed as
     * PropAutoShutterParameterValue below.
     */
    public enum PropAutoShutterParameter {
        SHUTTER_PROP_SWITCH(0),
        SHUTTER_PROP_MIN_INTERVAL(1),
        SHUTTER_PROP_MAX_INTERVAL(2),
        SHUTTER_PROP_TEMP_THRESHOLD_OOC(3),
        SHUTTER_PROP_TEMP_THRESHOLD_B(4);

        private final int value;

        PropAutoShutterParameter(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    /**
     * Holds only B_UPDATE, with code 0.
     */
    public enum UpdateOOCOrBType {
        B_UPDATE(0);

        private final int value;

        UpdateOOCOrBType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    /**
     * Palette ids as the module and libirprocess number them, the same as
     * com.ixlezo.Z5.utils.Constants.PSEUDOCOLOR_*.
     */
    public enum PseudoColorType {
        /**
         * The ids are sparse (1, 3, 4, 7, 11), so values and ordinals differ. PSEUDO_RED_HOT is
         * ordinal 3 but sends 7, and only getValue() gives the right id.
         */
        PSEUDO_WHITE_HOT(1),
        PSEUDO_IRON_RED(3),
        PSEUDO_RAINBOW(4),
        PSEUDO_RED_HOT(7),
        PSEUDO_BLACK_HOT(11);

        private final int value;

        PseudoColorType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    public enum PreviewPathChannel {
        ;

        private final int value;

        PreviewPathChannel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    public enum ZoomScaleStep {
        ;

        private final int value;

        ZoomScaleStep(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    public enum StartPreviewSource {
        ;

        private final int value;

        StartPreviewSource(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    public enum StartPreviewMode {
        ;

        private final int value;

        StartPreviewMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    /**
     * Has no getValue(). A caller that needs a number can only use ordinal(), which is 0 for its
     * single constant.
     */
    public enum DataFlowMode {
        IMAGE_AND_TEMP_OUTPUT
    }


    public enum Y16ModePreviewSrcType {
        ;

        private final int value;

        Y16ModePreviewSrcType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    /**
     * IRCMD sends only codes below 8 over USB and SPI.
     */
    public enum DeviceInfoType {
        /**
         * The codes run 0 to 8 in declaration order, so DEV_INFO_GET_SENSOR_ID is the only one of
         * these nine past the range that IRCMD sends.
         */
        DEV_INFO_CHIP_ID(0),
        DEV_INFO_FW_COMPILE_DATE(1),
        DEV_INFO_DEV_QUALIFICATION(2),
        DEV_INFO_IR_INFO(3),
        DEV_INFO_PROJECT_INFO(4),
        DEV_INFO_FW_BUILD_VERSION_INFO(5),
        DEV_INFO_GET_PN(6),
        DEV_INFO_GET_SN(7),
        DEV_INFO_GET_SENSOR_ID(8);

        private final int value;

        DeviceInfoType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    public enum TPDKtBtRecalPointType {
        ;

        private final int value;

        TPDKtBtRecalPointType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    public enum TPDKtBtRecal2PointType {
        ;

        private final int value;

        TPDKtBtRecal2PointType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    /**
     * TPD properties: DISTANCE in counts, TU/TA in kelvin, EMS/TAU in 1/128, GAIN_SEL 1 high,
     * 0 low.
     */
    public enum PropTPDParams {
        /**
         * Worked units from the note above: an emissivity of 0.95 is sent as about 122 (0.95 × 128
         * = 121.6), and an ambient of 25 °C is sent as 298 K.
         */
        TPD_PROP_DISTANCE(0),
        TPD_PROP_TU(1),
        TPD_PROP_TA(2),
        TPD_PROP_EMS(3),
        TPD_PROP_TAU(4),
        TPD_PROP_GAIN_SEL(5),
        TPD_PROP_P0(6),
        TPD_PROP_P1(7),
        TPD_PROP_P2(8);

        private final int value;

        PropTPDParams(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    /**
     * The codes match declaration order from 0 to 12. IMAGE_PROP_LEVEL_DDE_STR is 12, after
     * IMAGE_PROP_SEL_ROI at 11, and not next to IMAGE_PROP_LEVEL_DDE at 2.
     */
    public enum PropImageParams {
        IMAGE_PROP_LEVEL_TNR(0),
        IMAGE_PROP_LEVEL_SNR(1),
        IMAGE_PROP_LEVEL_DDE(2),
        IMAGE_PROP_LEVEL_BRIGHTNESS(3),
        IMAGE_PROP_LEVEL_CONTRAST(4),
        IMAGE_PROP_MODE_AGC(5),
        IMAGE_PROP_LEVEL_MAX_GAIN(6),
        IMAGE_PROP_LEVEL_BOS(7),
        IMAGE_PROP_ONOFF_AGC(8),
        IMAGE_PROP_SEL_MIRROR_FLIP(9),
        IMAGE_PROP_SEL_FLYER(10),
        IMAGE_PROP_SEL_ROI(11),
        IMAGE_PROP_LEVEL_DDE_STR(12);

        private final int value;

        PropImageParams(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    public enum PropOverexposureParams {
        /**
         * The values for these four codes are typed as PropOverexposureParamsValue below.
         */
        OVEXP_PROP_SWITCH(0),
        OVEXP_PROP_PIX_THRESHOLD(1),
        OVEXP_PROP_CNT_THRESHOLD(2),
        OVEXP_PROP_CNT_DELAY_CLOSE(3);

        private final int value;

        PropOverexposureParams(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    public enum ShutterManualSwitchType {
        /**
         * Both shutter enums use 0 and 1, so an int on its own does not show which enum it came
         * from.
         */
        SHUTTER_OPEN(0),
        SHUTTER_CLOSE(1);

        private final int value;

        ShutterManualSwitchType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    public enum ShutterStatus {
        SHUTTER_CTL_DIS(0),
        SHUTTER_CTL_EN(1);

        private final int value;

        ShutterStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    public enum RMCoverStsSwitchStatus {
        ;

        private final int value;

        RMCoverStsSwitchStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    public enum RMCoverAutoCalcType {
        ;

        private final int value;

        RMCoverAutoCalcType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    public enum GainMode {
        /**
         * PNInfo stores one of these two constants as the gain mode of a parsed product number.
         */
        GAIN_MODE_HIGH(0),
        GAIN_MODE_HIGH_LOW(1);

        private final int value;

        GainMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    public enum GainStatus {
        /**
         * Holds only LOW_GAIN, with code 0.
         */
        LOW_GAIN(0);

        private final int value;

        GainStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    public enum StatusSwitch {
        ;

        private final int value;

        StatusSwitch(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    public enum IRPROCSRCFMTType {
        /**
         * These four source formats have no explicit numbers. Their ordinals are 0 to 3 in this
         * order (Y14, RGB888, BGR888, ARGB8888), so moving a constant changes the number any
         * ordinal-based caller gets.
         */
        IRPROC_SRC_FMT_Y14, IRPROC_SRC_FMT_RGB888, IRPROC_SRC_FMT_BGR888, IRPROC_SRC_FMT_ARGB8888
    }


    /**
     * Values a parameter accepts: one of the nested enums or a NumberType.
     */
    public interface PropAutoShutterParameterValue {
        /**
         * Both the nested NumberType and StatusSwith implement this, so one parameter type can
         * carry either a free number or a named switch state.
         */
        int getValue();

        class NumberType implements PropAutoShutterParameterValue {
            private final int value;

            /**
             * Parses the text once, at construction. "300" gives 300 and "-5" gives -5, while
             * null, "", "1.5", " 300" or any number outside int range throws NumberFormatException
             * here, not when the value is sent.
             */
            public NumberType(String value) {
                this.value = Integer.parseInt(value);
            }

            @Override
            public int getValue() {
                return value;
            }
        }

        /**
         * OFF sends 0 and ON sends 1.
         */
        enum StatusSwith implements PropAutoShutterParameterValue {
            OFF(0),
            ON(1);

            private final int value;

            StatusSwith(int value) {
                this.value = value;
            }

            @Override
            public int getValue() {
                return value;
            }
        }
    }


    /**
     * Values a parameter accepts: one of the nested enums or a NumberType.
     */
    public interface PropTPDParamsValue {
        int getValue();

        class NumberType implements PropTPDParamsValue {
            private final int value;

            /**
             * Parses the same way as the auto-shutter NumberType and accepts decimal integer text
             * only. An emissivity must therefore arrive already scaled, for example "122" rather
             * than "0.95".
             */
            public NumberType(String value) {
                this.value = Integer.parseInt(value);
            }

            @Override
            public int getValue() {
                return value;
            }
        }

        /**
         * GAIN_SEL_LOW is 0 and GAIN_SEL_HIGH is 1, the same encoding that TPD_PROP_GAIN_SEL uses.
         */
        enum GAINSELStatus implements PropTPDParamsValue {
            GAIN_SEL_LOW(0),
            GAIN_SEL_HIGH(1);

            private final int value;

            GAINSELStatus(int value) {
                this.value = value;
            }

            @Override
            public int getValue() {
                return value;
            }
        }
    }


    /**
     * Values a parameter accepts: one of the nested enums or a NumberType.
     */
    public interface PropImageParamsValue {
        int getValue();

        class NumberType implements PropImageParamsValue {
            private final int value;

            /**
             * Only parsing happens here, with no range check, so any text that parses to an int is
             * kept as it is.
             */
            public NumberType(String value) {
                this.value = Integer.parseInt(value);
            }

            @Override
            public int getValue() {
                return value;
            }
        }

        enum TNRType implements PropImageParamsValue {
            ;

            private final int value;

            TNRType(int value) {
                this.value = value;
            }

            @Override
            public int getValue() {
                return value;
            }
        }

        enum SNRType implements PropImageParamsValue {
            ;

            private final int value;

            SNRType(int value) {
                this.value = value;
            }

            @Override
            public int getValue() {
                return value;
            }
        }

        enum DDEType implements PropImageParamsValue {
            ;

            private final int value;

            DDEType(int value) {
                this.value = value;
            }

            @Override
            public int getValue() {
                return value;
            }
        }

        enum AGCType implements PropImageParamsValue {
            ;

            private final int value;

            AGCType(int value) {
                this.value = value;
            }

            @Override
            public int getValue() {
                return value;
            }
        }

        enum StatusSwith implements PropImageParamsValue {
            ;

            private final int value;

            StatusSwith(int value) {
                this.value = value;
            }

            @Override
            public int getValue() {
                return value;
            }
        }

        enum MirrorFlipType implements PropImageParamsValue {
            ;

            private final int value;

            MirrorFlipType(int value) {
                this.value = value;
            }

            @Override
            public int getValue() {
                return value;
            }
        }

        enum ROIType implements PropImageParamsValue {
            ;

            private final int value;

            ROIType(int value) {
                this.value = value;
            }

            @Override
            public int getValue() {
                return value;
            }
        }
    }


    /**
     * Values a parameter accepts: one of the nested enums or a NumberType.
     */
    public interface PropOverexposureParamsValue {
        int getValue();

        class NumberType implements PropOverexposureParamsValue {
            private final int value;

            /**
             * Parses like the other NumberType classes; a threshold given as "200" is kept as 200.
             */
            public NumberType(String value) {
                this.value = Integer.parseInt(value);
            }

            @Override
            public int getValue() {
                return value;
            }
        }

        enum StatusSwith implements PropOverexposureParamsValue {
            ;

            private final int value;

            StatusSwith(int value) {
                this.value = value;
            }

            @Override
            public int getValue() {
                return value;
            }
        }
    }
}
