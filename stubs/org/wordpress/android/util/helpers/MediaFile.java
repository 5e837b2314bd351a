// Stand-in for the WordPress editor library's MediaFile: a picture or video of a post (the app
// only passes it through the editor listener).
package org.wordpress.android.util.helpers;

public class MediaFile {
}
