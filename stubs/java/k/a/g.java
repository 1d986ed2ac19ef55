/* Stand-in for the shrunk picture-in-picture state holder (k.a.g): keeps whether the app is in picture-in-picture. */
package k.a;

public class g {

    public static boolean pictureInPicture;

    public static void u(boolean inPictureInPicture) {
        pictureInPicture = inPictureInPicture;
    }
}
