/*
 * Static holder for the cloud server host, path and port, set through one of two setters and read
 * through plain getters.
 */
package com.telsavio.telsavio.config2;

public class CloudHost {
    private static String host;
    private static String path;
    private static int port;

    public static String getHost() {
        return host;
    }

    public static String getPath() {
        return path;
    }

    public static int getPort() {
        return port;
    }

    /**
     *
     * @param hostDefault 自己的云服务器域名
     * @param pathInfo 云服务器控制台上的工程标识key
     */
    public static void  setHostPortPath(String hostDefault, int port, String pathInfo) {
        host = hostDefault;
        path = pathInfo;
        CloudHost.port = port;
    }
    /**
     * Leaves port untouched, so it stays 0 unless setHostPortPath set it earlier.
     */
    public static void  setHostAndPath(String hostDefault, String pathInfo) {
        host = hostDefault;
        path = pathInfo;
    }
}
