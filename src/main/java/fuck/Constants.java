/*
 * Fixed extra keys for a pinned shortcut's intent: the package, whether it is cloned, and the user
 * id, so the code that builds the intent and the code that reads it agree.
 */
package fuck;

public final class Constants {

    public static final class Shortcut {

        /**
         * Keys of the extras that a pinned shortcut hands to its router.
         */
        public static final class Extra {

            public static String keyPackage() {
                return "fuck.shortcut.PACKAGE";
            }

            public static String keyCloned() {
                return "fuck.shortcut.CLONED";
            }

            public static String keyUserId() {
                return "fuck.shortcut.USER_ID";
            }
        }
    }
}
