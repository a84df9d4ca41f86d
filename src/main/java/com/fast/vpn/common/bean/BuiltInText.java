/*
 * Holds one fixed built-in text constant as an instance field.
 */
package com.fast.vpn.common.bean;

public class BuiltInText {

    /**
     * Built by joining the literal chunks at compile time; every chunk ends with a newline, so the
     * resulting text spans several lines and ends with a line break.
     */
    public final String text = "" +
            "eyJpc19wcm9iYWJpbGl0eSI6ZmFsc2UsImNsb3VkX3VwZGF0ZV9kZWxheSI6MzYwMDAwMCwic3Bl\n" +
            "Y19jb3VudHJ5X2xpc3QiOlsiVVMiLCJDQSIsIkdCIiwiREUiLCJGUiIsIkpQIl0sImFkX2NvbmZp\n" +
            "ZyI6eyJhZF9tYXhfY2FjaGVfY291bnQiOjMsImFkX25hdGl2ZV9tYXhfY2FjaGVfY291bnQiOjEs\n" +
            "ImFkX3Nob3dfbWluX2RlbGF5X3RpbWUiOjEwLCJhZG1vYl9jYWNoZV9hdmFpbGFibGVfdGltZV9t\n" +
            "cyI6NTQwMDAwMCwiY29ubmVjdF9hZF9jbG91ZCI6W3sicGxhdGZvcm1fY2FjaGVfdHlwZSI6MTAw\n" +
            "MDAxLCJpZCI6MTAwMDAxLCJsb2FkRGVsYXlTZWMiOjAsIm5hbWUiOiJub3JfYWRiX2lfaCIsInNo\n" +
            "b3dEZWxheU1pbiI6MC4wLCJ1bml0IjoiY2EtYXBwLXB1Yi0yODAyNjE2MjQ5Mzg2ODI5Lzc4ODgz\n" +
            "MTc3ODMiLCJ3ZWlnaHQiOjF9LHsicGxhdGZvcm1fY2FjaGVfdHlwZSI6MTAwMDAxLCJpZCI6MTAw\n" +
            "MDAxLCJsb2FkRGVsYXlTZWMiOjAsIm5hbWUiOiJub3JfYWRiX2lfbSIsInNob3dEZWxheU1pbiI6\n" +
            "MC4wLCJ1bml0IjoiY2EtYXBwLXB1Yi0yODAyNjE2MjQ5Mzg2ODI5LzMzOTc4NTk2OTAiLCJ3ZWln\n" +
            "aHQiOjJ9LHsicGxhdGZvcm1fY2FjaGVfdHlwZSI6MTAwMDAxLCJpZCI6MTAwMDAxLCJsb2FkRGVs\n" +
            "YXlTZWMiOjAsIm5hbWUiOiJub3JfYWRiX2lfbCIsInNob3dEZWxheU1pbiI6MC4wLCJ1bml0Ijoi\n" +
            "Y2EtYXBwLXB1Yi0yODAyNjE2MjQ5Mzg2ODI5LzYyNzgwMDA0NDYiLCJ3ZWlnaHQiOjN9XSwiZW5j\n" +
            "b3VyYWdlX2FkX2Nsb3VkIjpudWxsLCJleHRyYV9uYXRpdmVfYWRfY2xvdWQiOlt7InBsYXRmb3Jt\n" +
            "X2NhY2hlX3R5cGUiOjEwMDAwMSwiaWQiOjE0MDAwMSwibG9hZERlbGF5U2VjIjowLCJuYW1lIjoi\n" +
            "ZXh0cmFfbmF0X2FkX25faCIsInNob3dEZWxheU1pbiI6MC4wLCJ1bml0IjoiY2EtYXBwLXB1Yi0y\n" +
            "ODAyNjE2MjQ5Mzg2ODI5LzM0OTM3NzcyMDIiLCJ3ZWlnaHQiOjF9LHsicGxhdGZvcm1fY2FjaGVf\n" +
            "dHlwZSI6MTAwMDAxLCJpZCI6MTQwMDAxLCJsb2FkRGVsYXlTZWMiOjAsIm5hbWUiOiJleHRyYV9u\n" +
            "YXRfYWRfbl9tIiwic2hvd0RlbGF5TWluIjowLjAsInVuaXQiOiJjYS1hcHAtcHViLTI4MDI2MTYy\n" +
            "NDkzODY4MjkvOTA4NTMwMDY0MSIsIndlaWdodCI6Mn0seyJwbGF0Zm9ybV9jYWNoZV90eXBlIjox\n" +
            "MDAwMDEsImlkIjoxNDAwMDEsImxvYWREZWxheVNlYyI6MCwibmFtZSI6ImV4dHJhX25hdF9hZF9u\n" +
            "X2wiLCJzaG93RGVsYXlNaW4iOjAuMCwidW5pdCI6ImNhLWFwcC1wdWItMjgwMjYxNjI0OTM4Njgy\n" +
            "OS85MTY5MDYxMTI2Iiwid2VpZ2h0IjozfV0sIm5hdGl2ZV9hZF9jbG91ZCI6W3sicGxhdGZvcm1f\n" +
            "Y2FjaGVfdHlwZSI6MTAwMDAxLCJpZCI6NDAwMDAyLCJsb2FkRGVsYXlTZWMiOjAsIm5hbWUiOiJu\n" +
            "YXRfYWRfbl9oIiwic2hvd0RlbGF5TWluIjowLjAsInVuaXQiOiJjYS1hcHAtcHViLTI4MDI2MTYy\n" +
            "NDkzODY4MjkvNDQ4NjQwNjYyNyIsIndlaWdodCI6MX0seyJwbGF0Zm9ybV9jYWNoZV90eXBlIjox\n" +
            "MDAwMDEsImlkIjo0MDAwMDIsImxvYWREZWxheVNlYyI6MCwibmFtZSI6Im5hdF9hZF9uX20iLCJz\n" +
            "aG93RGVsYXlNaW4iOjAuMCwidW5pdCI6ImNhLWFwcC1wdWItMjgwMjYxNjI0OTM4NjgyOS80Nzg5\n" +
            "NjU4OTUwIiwid2VpZ2h0IjoyfV0sInNob3dfZmJfbG9hZGluZ190aW1lIjoxNTAwLCJzcGVjaWFs\n" +
            "X2FkX2Nsb3VkIjpbeyJwbGF0Zm9ybV9jYWNoZV90eXBlIjoxMDAwMDEsImlkIjoyMDAwMDEsImxv\n" +
            "YWREZWxheVNlYyI6MCwibmFtZSI6InNwZWNfYWRiX2lfaCIsInNob3dEZWxheU1pbiI6MC4wLCJ1\n" +
            "bml0IjoiY2EtYXBwLXB1Yi0yODAyNjE2MjQ5Mzg2ODI5LzIyMzY1MzU4NTIiLCJ3ZWlnaHQiOjF9\n" +
            "LHsicGxhdGZvcm1fY2FjaGVfdHlwZSI6MTAwMDAxLCJpZCI6MjAwMDAxLCJsb2FkRGVsYXlTZWMi\n" +
            "OjAsIm5hbWUiOiJzcGVjX2FkYl9pX20iLCJzaG93RGVsYXlNaW4iOjAuMCwidW5pdCI6ImNhLWFw\n" +
            "cC1wdWItMjgwMjYxNjI0OTM4NjgyOS85MTY0MDE4MjMwIiwid2VpZ2h0IjoyfSx7InBsYXRmb3Jt\n" +
            "X2NhY2hlX3R5cGUiOjEwMDAwMSwiaWQiOjIwMDAwMSwibG9hZERlbGF5U2VjIjowLCJuYW1lIjoi\n" +
            "c3BlY19hZGJfaV9sIiwic2hvd0RlbGF5TWluIjowLjAsInVuaXQiOiJjYS1hcHAtcHViLTI4MDI2\n" +
            "MTYyNDkzODY4MjkvNjUzNzg1NDg5MSIsIndlaWdodCI6M31dLCJzcGVjaWFsX3ZpZGVvX2FkX2Ns\n" +
            "b3VkIjpbeyJwbGF0Zm9ybV9jYWNoZV90eXBlIjoxMDAwMDEsImlkIjoxMTAwMDEsImxvYWREZWxh\n" +
            "eVNlYyI6MCwibmFtZSI6InNwZWNfcmV3YXJkX2FkYl9oIiwic2hvd0RlbGF5TWluIjowLjAsInVu\n" +
            "aXQiOiJjYS1hcHAtcHViLTI4MDI2MTYyNDkzODY4MjkvODc4MDg3NDg1MiIsIndlaWdodCI6MX0s\n" +
            "eyJwbGF0Zm9ybV9jYWNoZV90eXBlIjoxMDAwMDEsImlkIjoxMTAwMDEsImxvYWREZWxheVNlYyI6\n" +
            "MCwibmFtZSI6InNwZWNfcmV3YXJkX2FkYl9tIiwic2hvd0RlbGF5TWluIjowLjAsInVuaXQiOiJj\n" +
            "YS1hcHAtcHViLTI4MDI2MTYyNDkzODY4MjkvNDg0MTYyOTg0NSIsIndlaWdodCI6Mn1dLCJzcGxh\n" +
            "c2hfYWRfY2xvdWQiOm51bGwsInZpZGVvX21heF9jYWNoZV9jb3VudCI6MiwidmlkZW9fYWRfY2xv\n" +
            "dWQiOlt7InBsYXRmb3JtX2NhY2hlX3R5cGUiOjEwMDAwMSwiaWQiOjMwMDAwMSwibG9hZERlbGF5\n" +
            "U2VjIjowLCJuYW1lIjoicmV3YXJkX2FkYl9oIiwic2hvd0RlbGF5TWluIjowLjAsInVuaXQiOiJj\n" +
            "YS1hcHAtcHViLTI4MDI2MTYyNDkzODY4MjkvMjU0NzgxMjQ1NyIsIndlaWdodCI6MX0seyJwbGF0\n" +
            "Zm9ybV9jYWNoZV90eXBlIjoxMDAwMDEsImlkIjozMDAwMDEsImxvYWREZWxheVNlYyI6MCwibmFt\n" +
            "ZSI6InJld2FyZF9hZGJfbSIsInNob3dEZWxheU1pbiI6MC4wLCJ1bml0IjoiY2EtYXBwLXB1Yi0y\n" +
            "ODAyNjE2MjQ5Mzg2ODI5LzYxMDM5MTQwODIiLCJ3ZWlnaHQiOjJ9XSwieW9hZHhfbmF0aXZlX2Fk\n" +
            "X2Nsb3VkIjpbeyJwbGF0Zm9ybV9jYWNoZV90eXBlIjoxMDAwMDEsImlkIjoxMzAwMDEsImxvYWRE\n" +
            "ZWxheVNlYyI6MCwibmFtZSI6ImJvdHRvbV9uYXRpdmVfeW9hZHhfbiIsInNob3dEZWxheU1pbiI6\n" +
            "MC4wLCJ1bml0IjoiYm90dG9tX25hdGl2ZV95b2FkeF9uIiwid2VpZ2h0IjoxfV0sInlvYWR4X3B1\n" +
            "c2hfYWRfY2xvdWQiOlt7InBsYXRmb3JtX2NhY2hlX3R5cGUiOjEwMDAwMSwiaWQiOjkwMDAwNSwi\n" +
            "bG9hZERlbGF5U2VjIjowLCJuYW1lIjoiYm90dG9tX3lvYWR4X24iLCJzaG93RGVsYXlNaW4iOjAu\n" +
            "MCwidW5pdCI6ImJvdHRvbV95b2FkeF9uIiwid2VpZ2h0IjozfV19LCJ2cG5fdGltZV9ub3JtYWwi\n" +
            "OjAsInZwbl90aW1lX3ZpZGVvIjowfQ==\n";

}
