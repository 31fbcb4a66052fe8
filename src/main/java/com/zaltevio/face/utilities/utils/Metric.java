/*
 * Keeps a process-wide table of debug values grouped by domain. All methods synchronise on the
 * class, so inserts and reads from different threads do not interleave. LinkedHashMap keeps
 * insertion order: getDomainInfo lists keys in the order they were first inserted, and inserting
 * an existing key replaces its value but keeps its place. For example, insert("cam", "fps", "30")
 * then insert("cam", "fps", "25") renders "fps: 25\n".
 */
package com.zaltevio.face.utilities.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named debug values grouped by domain; getDomainInfo renders one domain as "key: value" lines.
 */
public class Metric {
    private static final Map<String, Map<String, String>> domains = new LinkedHashMap<>();

    public static synchronized void insert(String domain, String key, String value) {
        Map<String, String> values = domains.get(domain);
        if (values == null) {
            values = new LinkedHashMap<>();
            domains.put(domain, values);
        }
        values.put(key, value);
    }

    public static synchronized String getDomainInfo(String domain) {
        StringBuilder text = new StringBuilder();
        Map<String, String> values = domains.get(domain);
        // An unknown domain renders as an empty string.
        if (values != null) {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                text.append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
            }
        }
        return text.toString();
    }

    public static synchronized void reset() {
        domains.clear();
    }
}
