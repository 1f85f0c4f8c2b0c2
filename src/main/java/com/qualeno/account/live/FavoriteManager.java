package com.qualeno.account.live;

/**
 * Which lives, articles and reports the signed-in user has starred, by type ("lives", "articles",
 * "reports"), from the caches loaded from the server. Toggling changes the local state only; the
 * caller sends the star request.
 */
public class FavoriteManager {

    public static boolean isFavorite(String id, String type) {
        switch (String.valueOf(type)) {
            case "lives":
                return FavoriteLivesCache.getInstance().isFavorite(id);
            case "reports":
                return FavoriteReportCache.getInstance().isReported(id);
            default:
                return FavoriteArticleCache.getInstance().isFavorite(id);
        }
    }

    /**
     * Returns the new state.
     */
    public static boolean toggleFavorite(String id, String type) {
        switch (String.valueOf(type)) {
            case "lives":
                return FavoriteLivesCache.getInstance().toggleFavorite(id);
            case "reports":
                return FavoriteReportCache.getInstance().toggleReport(id);
            default:
                return FavoriteArticleCache.getInstance().toggleFavorite(id);
        }
    }

    public static boolean isStarred(String id, String type) {
        return isFavorite(id, type);
    }

    public static boolean isSaved(String id, String type) {
        return isFavorite(id, type);
    }

    public static boolean toggle(String id, String type) {
        return toggleFavorite(id, type);
    }

    public static boolean toggleStarred(String id, String type) {
        return toggleFavorite(id, type);
    }

    public static boolean toggleStar(String id, String type) {
        return toggleFavorite(id, type);
    }

    public static void save(String id, String type) {
        if (!isFavorite(id, type)) {
            toggleFavorite(id, type);
        }
    }

    public static void remove(String id, String type) {
        if (isFavorite(id, type)) {
            toggleFavorite(id, type);
        }
    }

    /**
     * The same marks for the live screens, plus loading and dropping the caches with the main screen.
     */
    public static class LiveStarStore {

        public static boolean isStarred(String id, String type) {
            return isFavorite(id, type);
        }

        public static boolean toggle(String id, String type) {
            return toggleFavorite(id, type);
        }

        public static boolean updateStar(String id, String type) {
            return toggleFavorite(id, type);
        }

        /**
         * Loads the three lists (each cache loads when first made).
         */
        public static void sync() {
            FavoriteLivesCache.getInstance();
            FavoriteArticleCache.getInstance();
            FavoriteReportCache.getInstance();
        }

        public static void release() {
            FavoriteLivesCache.releaseInstance();
            FavoriteArticleCache.releaseInstance();
            FavoriteReportCache.releaseInstance();
        }
    }
}
