/*
 * Holds the server addresses the SDK talks to and picks between a public and an internal set. A
 * single instance is created eagerly, and its constructor fills five named routes once. getConfUrl
 * and getConfNewUrl build their URL on each call from pubServer or intServer. The choice between
 * sets hinges on isPublicNetwork, which depends on BuildFlags.isInternal and the networkMode
 * field.
 */
package im.yixin.tv.yrtc.endpoint;

import im.yixin.tv.yrtc.config.BuildFlags;

import java.io.Serializable;

public class ServerEndpoints {

    /**
     * Created during class initialization before pubServer and intServer are assigned, so nothing
     * run by the constructor may rely on those two fields.
     */
    private static ServerEndpoints instance = new ServerEndpoints();

    /** pub、int 两条线路的服务器地址，默认本机（替身服务器） */
    public static String pubServer = System.getProperty("yxrtc.pubServer", "http://127.0.0.1:8090");
    /**
     * Both are read from system properties when the class loads, falling back to a local default.
     * Being public and static, they can also be overwritten later, and the next URL call picks up
     * the new value.
     */
    public static String intServer = System.getProperty("yxrtc.intServer", "http://127.0.0.1:8090");

    public static ServerEndpoints getInstance() {
        return instance;
    }

    private static final class Route implements Serializable {

        String   name;
        String[] addresses;

        int      weight;
        boolean  enabled;
        boolean  fallbackAllowed;

        Route(String name, String[] addresses, int weight, boolean enabled,
                boolean fallbackAllowed) {
            this.name = name;
            this.addresses = addresses;
            this.weight = weight;
            this.enabled = enabled;
            this.fallbackAllowed = fallbackAllowed;
        }
    }

    private boolean enabled = true;
    /**
     * Fixed at five slots, filled by initRoutes at indexes 0 to 4; adding a route means growing
     * this array.
     */
    private Route[] routes  = new Route[5];

    private ServerEndpoints() {
        initRoutes();
    }

    private void addRoute(int index, String name, String[] addresses, int weight, boolean enabled,
            boolean fallbackAllowed) {
        Route route = new Route(name, addresses, weight, enabled, fallbackAllowed);
        routes[index] = route;
    }

    /**
     * Runs once from the constructor, while networkMode is still 0, so with isInternal false every
     * route gets its internal-network address. Later changes to networkMode do not rebuild the
     * routes.
     */
    private void initRoutes() {

        addRoute(0, "link", linkUrls(), 1, true, true);
        addRoute(1, "nos", nosUrls(), 2, false, false);
        addRoute(2, "dl", downloadUrls(), 2, false, false);
        addRoute(3, "fb", feedbackUrls(), 2, false, false);
        addRoute(4, "nrtc", nrtcUrls(), 2, false, false);
    }

    private String[] linkUrls() {
        String[] linkUrls;
        if (isPublicNetwork()) {
            linkUrls = new String[1];
            linkUrls[0] = (BuildFlags.isInternal() ? "203.0.113.10:2000" : "link-pub.example:8080");
        } else {
            linkUrls = new String[1];

            linkUrls[0] = (BuildFlags.isInternal() ? "203.0.113.10:2000" : "link-int.example:8080");
        }
        return linkUrls;
    }

    private String[] feedbackUrls() {
        String[] feedbackUrls;
        if (isPublicNetwork()) {
            feedbackUrls = new String[1];
            if (BuildFlags.isInternal()) {
                feedbackUrls[0] = "http://proxy-pub.example/from_client";
            } else {
                feedbackUrls[0] = "http://proxy-pub.example/from_client";
            }
        } else {
            feedbackUrls = new String[1];
            feedbackUrls[0] = "http://proxy-int.example/from_client";
        }
        return feedbackUrls;
    }

    private String[] downloadUrls() {
        String[] downloadUrls;
        if (isPublicNetwork()) {
            downloadUrls = new String[1];
            if (BuildFlags.isInternal()) {
                downloadUrls[0] = "http://proxy-pub.example";
            } else {
                downloadUrls[0] = "http://proxy-pub.example";
            }
        } else {
            downloadUrls = new String[1];
            downloadUrls[0] = "http://proxy-int.example";
        }
        return downloadUrls;
    }

    private String[] nosUrls() {
        String[] nosUrls;
        if (isPublicNetwork()) {
            nosUrls = new String[1];
            if (BuildFlags.isInternal()) {
                nosUrls[0] = "http://proxy-pub.example";
            } else {
                nosUrls[0] = "http://proxy-pub.example";
            }
        } else {
            nosUrls = new String[1];
            nosUrls[0] = "http://proxy-int.example";
        }
        return nosUrls;
    }

    private String[] nrtcUrls() {
        String[] nrtcUrls;
        if (isPublicNetwork()) {
            nrtcUrls = new String[1];
            if (BuildFlags.isInternal()) {
                nrtcUrls[0] = "http://proxy-pub.example";
            } else {
                nrtcUrls[0] = "http://proxy-pub.example";
            }
        } else {
            nrtcUrls = new String[1];
            nrtcUrls[0] = "http://proxy-int.example";
        }
        return nrtcUrls;
    }

    /**
     * Internal builds are always public. Otherwise only networkMode 2 selects the public set, and
     * every other value, including the default 0, selects the internal one.
     */
    public boolean isPublicNetwork() {
        if (BuildFlags.isInternal()) {
            return true;
        }
        return networkMode != 2 ? false : true;
    }

    /**
     * For example, with networkMode 2 and a non-internal build this yields pubServer plus
     * "/lbs/itv-conf2.jsp".
     */
    public String getConfUrl() {
        String confUrl;
        if (isPublicNetwork()) {
            confUrl = (BuildFlags.isInternal() ? "http://203.0.113.10/lbs/itv-conf2.jsp"
                    : pubServer + "/lbs/itv-conf2.jsp");
        } else {
            confUrl = intServer + "/lbs/itv-conf2.jsp";
        }
        return confUrl;
    }

    public String getConfNewUrl() {

        String confUrl;
        if (isPublicNetwork()) {
            confUrl = (BuildFlags.isInternal() ? "http://203.0.113.10/lbs/itv-conf-new.jsp"
                    : pubServer + "/lbs/itv-conf-new.jsp");
        } else {
            confUrl = intServer + "/lbs/itv-conf-new.jsp";
        }
        return confUrl;
    }

    /**
     * Set from outside to switch between sets, and read on every URL call.
     */
    public int networkMode = 0;
}
