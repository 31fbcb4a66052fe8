/*
 * Reads the system property once, when the class loads; changing the property later has no effect,
 * but the public field can be reassigned.
 */
package com.zaltevio.face.utilities.configs;

/**
 * Base address of the verification service. The setting "zaltevio.service" points it elsewhere;
 * its default is the face verification stand-in on this machine.
 */
public class BuildVariables {
    public static String ServiceAddress = System.getProperty("zaltevio.service", "http://127.0.0.1:18082");
}
