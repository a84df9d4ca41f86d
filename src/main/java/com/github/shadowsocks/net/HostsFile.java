/*
 * Parses hosts-file text into name and address pairs and counts them.
 */
package com.github.shadowsocks.net;

import java.util.ArrayList;
import java.util.List;

/**
 * A hosts file: lines of "address name [name...]", "#" starts a comment. Each name of a line is one
 * entry.
 */
public class HostsFile {
    private final List<String[]> entries = new ArrayList<>();

    public HostsFile(String text) {
        // Splitting on newline alone leaves any trailing carriage return in the line, and trim
        // then removes it.
        for (String line : text.split("\n")) {
            int comment = line.indexOf('#');
            String[] parts = (comment >= 0 ? line.substring(0, comment) : line).trim().split("\\s+");
            for (int i = 1; i < parts.length; i++) {
                // Each entry stores the name first and the address second.
                entries.add(new String[]{parts[i], parts[0]});
            }
        }
    }

    public int count() {
        return entries.size();
    }
}
