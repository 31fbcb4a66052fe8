package com.evvinia.sdkwallet.stub;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The MQTT broker for the pay-code result pushes: Debian's mosquitto on 127.0.0.1:18883 (the default of
 * AppConfig.MQTT_SERVER_URI), anonymous clients allowed. {@link #start()} is idempotent across class
 * loaders: a broker already listening on the port is used as it is; one started here ends with the JVM.
 */
public final class MqttBroker {
    public static final int PORT = 18883;
    public static final String URI = "tcp://127.0.0.1:" + PORT;

    private MqttBroker() {
    }

    public static synchronized void start() {
        if (listening()) {
            return;
        }
        try {
            File conf = File.createTempFile("mosquitto", ".conf");
            conf.deleteOnExit();
            Files.write(conf.toPath(), ("listener " + PORT + " 127.0.0.1\nallow_anonymous true\n")
                    .getBytes(StandardCharsets.UTF_8));
            Process broker = new ProcessBuilder(mosquitto(), "-c", conf.getPath())
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            Runtime.getRuntime().addShutdownHook(new Thread(broker::destroy));
            for (int i = 0; i < 100 && !listening(); i++) {
                Thread.sleep(50);
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("mosquitto could not start", e);
        }
        if (!listening()) {
            throw new IllegalStateException("mosquitto does not listen on " + PORT);
        }
    }

    private static String mosquitto() {
        return new File("/usr/sbin/mosquitto").exists() ? "/usr/sbin/mosquitto" : "mosquitto";
    }

    private static boolean listening() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", PORT), 200);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
