/*
 * Builds the invite links by passing the city code, a fixed path segment and the group or activity
 * id to GridyUrls.page.
 */
package unnamed;

/**
 * Links of the invite screen; see {@link GridyUrls}.
 */
public final class ShareTextBuilder {
    private ShareTextBuilder() {
    }

    public static String buildGroupShareText(String cityCode, long groupId) {
        return GridyUrls.page(cityCode, "group/", groupId);
    }

    public static String buildActivityShareText(String cityCode, long activityId) {
        return GridyUrls.page(cityCode, "activity/", activityId);
    }
}
