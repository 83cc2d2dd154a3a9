package androidx.navigation.common;

public final class R {

    private R() {
    }

    public static final class attr {
        public static int action = 0x7f030000;
        public static int argType = 0x7f03003c;
        public static int destination = 0x7f030164;
        public static int enterAnim = 0x7f030199;
        public static int exitAnim = 0x7f0301a4;
        public static int launchSingleTop = 0x7f030254;
        public static int mimeType = 0x7f0302ef;
        public static int nullable = 0x7f03032c;
        public static int popEnterAnim = 0x7f030355;
        public static int popExitAnim = 0x7f030356;
        public static int popUpTo = 0x7f030357;
        public static int popUpToInclusive = 0x7f030358;
        public static int popUpToSaveState = 0x7f030359;
        public static int restoreState = 0x7f030374;
        public static int route = 0x7f030379;
        public static int startDestination = 0x7f0303ba;
        public static int uri = 0x7f030482;

        private attr() {
        }
    }

    public static final class styleable {
        public static int NavAction_android_id = 0;
        public static int NavAction_destination = 1;
        public static int NavAction_enterAnim = 2;
        public static int NavAction_exitAnim = 3;
        public static int NavAction_launchSingleTop = 4;
        public static int NavAction_popEnterAnim = 5;
        public static int NavAction_popExitAnim = 6;
        public static int NavAction_popUpTo = 7;
        public static int NavAction_popUpToInclusive = 8;
        public static int NavAction_popUpToSaveState = 9;
        public static int NavAction_restoreState = 10;
        public static int NavArgument_android_defaultValue = 1;
        public static int NavArgument_android_name = 0;
        public static int NavArgument_argType = 2;
        public static int NavArgument_nullable = 3;
        public static int NavDeepLink_action = 1;
        public static int NavDeepLink_android_autoVerify = 0;
        public static int NavDeepLink_mimeType = 2;
        public static int NavDeepLink_uri = 3;
        public static int NavGraphNavigator_startDestination = 0;
        public static int Navigator_android_id = 1;
        public static int Navigator_android_label = 0;
        public static int Navigator_route = 2;
        public static int[] NavAction = {android.R.attr.id, 2130903396, 2130903449, 2130903460, 2130903636, 2130903893, 2130903894, 2130903895, 2130903896, 2130903897, 2130903924};
        public static int[] NavArgument = {android.R.attr.name, android.R.attr.defaultValue, 2130903100, 2130903852};
        public static int[] NavDeepLink = {android.R.attr.autoVerify, 2130903040, 2130903791, 2130904194};
        public static int[] NavGraphNavigator = {2130903994};
        public static int[] Navigator = {android.R.attr.label, android.R.attr.id, 2130903929};

        private styleable() {
        }
    }
}
