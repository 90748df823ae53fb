// Stand-in for the chargers (devices that can't be had): one MQTT client on the broker that takes
// the app's commands on Acme/1688/<charger> and answers on Acme/1688/state/<charger> from each
// charger's own switch state and a simulated load. <charger> is the id as the app sends it (the
// Base64 text that the app's QR codes hold).
// Start: mvn -q compile exec:java -Dexec.mainClass=standin.ChargerDevice (broker: ezcharge.mqtt.host/port)
package standin;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import org.a.a_2;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class ChargerDevice implements MqttCallback {
  private final MqttClient client;
  private final Map<String, Boolean> switches = new HashMap<>();
  private final Random load = new Random();
  private final ScheduledExecutorService answers = Executors.newSingleThreadScheduledExecutor();

  public ChargerDevice(String host, int port) throws MqttException {
    client = new MqttClient("tcp://" + host + ":" + port, "charger-standin-" + System.nanoTime(), new MemoryPersistence());
  }

  public static void main(String[] args) throws Exception {
    ChargerDevice device = new ChargerDevice(System.getProperty("ezcharge.mqtt.host", "127.0.0.1"), Integer.getInteger("ezcharge.mqtt.port", 1883));
    device.start();
    System.out.println("[charger] listening on Acme/1688/+");
  }

  public void start() throws MqttException {
    MqttConnectOptions options = new MqttConnectOptions();
    options.setCleanSession(true);
    client.setCallback(this);
    client.connect(options);
    client.subscribe("Acme/1688/+", 0);
  }

  public void stop() throws MqttException {
    answers.shutdownNow();
    client.disconnect();
    client.close();
  }

  /** Whether this charger's switch is on. */
  public synchronized boolean isOn(String charger) {
    return Boolean.TRUE.equals(switches.get(charger));
  }

  @Override
  public void messageArrived(String topic, MqttMessage message) throws Exception {
    String charger = topic.substring("Acme/1688/".length());
    a_2 command = new a_2(new String(message.getPayload(), StandardCharsets.UTF_8));
    String action = command.am("action") ? command.m("action") : "";
    synchronized (this) {
      if (action.equals("set")) switches.put(charger, command.q("switch") == 1);
      else if (!action.equals("getSwitchInfo")) return;
    }
    // a charger answers a little after the command, so the answer does not share a read with the
    // echo; the answer goes out from its own thread, as the client may not publish from this one
    answers.schedule(() -> answer(charger), 200, TimeUnit.MILLISECONDS);
  }

  private void answer(String charger) {
    boolean on = isOn(charger);
    a_2 info = new a_2().aj("value", on ? 1 : 0)
        .s("electricCurrent", on ? String.format("%.2f", 0.45 + load.nextInt(15) / 100.0) : "0.00")
        .s("voltage", on ? "5.01" : "0.00");
    info.s("power", String.format("%.2f", Double.parseDouble(info.m("electricCurrent")) * 5.01));
    try {
      client.publish("Acme/1688/state/" + charger, new a_2().s("switchInfo", info).toString().getBytes(StandardCharsets.UTF_8), 0, false);
    } catch (MqttException e) {
      System.out.println("[charger] answer lost: " + e);
    }
  }

  @Override
  public void connectionLost(Throwable cause) {
    System.out.println("[charger] connection lost: " + cause);
  }

  @Override
  public void deliveryComplete(IMqttDeliveryToken token) {
  }
}
