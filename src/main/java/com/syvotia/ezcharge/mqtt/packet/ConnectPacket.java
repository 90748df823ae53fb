/*
 * Builds the client's CONNECT request. Callers set the flags, client id, keep-alive and optional
 * strings through setters. toBytes then joins one fixed-header byte, the remaining length from
 * bodyLength and the bytes from encodeBody. Both bodyLength and encodeBody read the same flags, so
 * a string counted in one is written in the other.
 */
package com.syvotia.ezcharge.mqtt.packet;

import com.syvotia.ezcharge.mqtt.codec.MqttEncoder;
import com.syvotia.ezcharge.mqtt.packet.type.MqttPacketType;
import com.syvotia.ezcharge.mqtt.packet.type.QoS;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ConnectPacket extends Packet {
    // 协议名称 MQTT固定
    private String protocolName = "MQTT";
    // 协议等级
    private byte protocolLevel = 0x04;
    // 连接标志
    private boolean cleanSession;
    private boolean willFlag;
    /**
     * When null, the two will-QoS bits of the flag byte stay 0.
     */
    private QoS willQos;
    private boolean hasPassword;
    private boolean hasUsername;
    private boolean reserved;
    private boolean retain;
    /**
     * Sent as two bytes by writeChar, so only the low 16 bits survive: 60 goes out as 0x00 0x3C.
     */
    private int keepAlive;
    /**
     * Written only by bodyLength, so it is stale until that method runs.
     */
    private int remainingLength;
    // ClientId
    private String clientId;
    private String username;
    private String willTopic;
    private String willMessage;
    private String password;

    public ConnectPacket() {
        super(MqttPacketType.CONNECT);
    }

    @Override
    public byte[] encodeBody() throws IOException {

        // Order: protocol name, level, flags, keep-alive, client id, then the will strings,
        // username and password when their flags are set. A set flag with a null string makes
        // writeUTF throw NullPointerException.
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        DataOutputStream dataOut = new DataOutputStream(byteOut);

        // 协议名称
        dataOut.writeUTF(getProtocolName());
        // 协议等级
        dataOut.write(getProtocolLevel());

        // Bit 0 is never set here. For example, clean session with username and password gives
        // 0x02 | 0x40 | 0x80 = 0xC2.
        int connectFlagsByte = 0x0;
        // 清除session标志
        connectFlagsByte |= (isCleanSession() ? 0x01 << 1 : 0x00);
        // will标志
        connectFlagsByte |= (hasWillFlag() ? 0x01 << 2 : 0x00);
        // will 质量
        connectFlagsByte |= (getWillQos() == null ? 0x00 : getWillQos().val << 3);
        // will retain
        connectFlagsByte |= (isRetain() ? 0x01 << 5 : 0x00);
        // Bits 6 and 7 decide whether the username and password strings are appended, both here
        // and in bodyLength.
        connectFlagsByte |= (hasUsernameFlag() ? 0x01 << 6 : 0x00);
        connectFlagsByte |= (hasPasswordFlag() ? 0x01 << 7 : 0x00);
        dataOut.write((byte) connectFlagsByte);

        // 保持连接时间
        dataOut.writeChar(getKeepAlive());
        // 客户端唯一标识
        dataOut.writeUTF(getClientId());
        // 遗嘱
        if (hasWillFlag()) {
            // Topic comes before message, and both come before the username, as MQTT requires for
            // the payload order.
            dataOut.writeUTF(getWillTopic());
            dataOut.writeUTF(getWillMessage());
        }
        // 用户名标志
        if (hasUsernameFlag()) {
            dataOut.writeUTF(getUsername());
        }
        // 密码
        if (hasPasswordFlag()) {
            dataOut.writeUTF(getPassword());
        }
        dataOut.flush();

        // The stream is memory-backed, so the bytes are complete once flushed and nothing needs
        // closing.
        return byteOut.toByteArray();
    }

    public void setRetain(boolean retain) {
        this.retain = retain;
    }

    @Override
    public int bodyLength() {
        // Counts the client id and each string whose flag is set, and caches the total in
        // remainingLength. It must equal what encodeBody writes.
        remainingLength = 0;
        remainingLength += MqttEncoder.encodeUtf8String(clientId).length;
        if (hasWillFlag()) remainingLength += MqttEncoder.encodeUtf8String(willTopic).length;
        if (hasWillFlag()) remainingLength += MqttEncoder.encodeUtf8String(willMessage).length;
        if (hasPasswordFlag()) remainingLength += MqttEncoder.encodeUtf8String(password).length;
        if (hasUsernameFlag()) remainingLength += MqttEncoder.encodeUtf8String(username).length;
        // The 10 covers the fixed part: "MQTT" written as a 2-byte length plus 4 bytes is 6, then
        // one level byte, one flag byte and two keep-alive bytes.
        return remainingLength += 10;
    }

    public String getClientId() {
        return this.clientId;
    }

    public int getKeepAlive() {
        return this.keepAlive;
    }

    public String getUsername() {
        return this.username;
    }

    public String getProtocolName() {
        return this.protocolName;
    }

    public byte getProtocolLevel() {
        return this.protocolLevel;
    }

    public String getPassword() {
        return this.password;
    }

    public String getWillMessage() {
        return this.willMessage;
    }

    public QoS getWillQos() {
        return this.willQos;
    }

    public String getWillTopic() {
        return this.willTopic;
    }

    public boolean isCleanSession() {
        return this.cleanSession;
    }

    public boolean hasUsernameFlag() {
        return this.hasUsername;
    }

    public boolean hasPasswordFlag() {
        return this.hasPassword;
    }

    public boolean hasWillFlag() {
        return this.willFlag;
    }

    public boolean isRetain() {
        return this.retain;
    }

    /**
     * Sets bit 1 of the flag byte.
     */
    public void setCleanSession(boolean clean) {
        this.cleanSession = clean;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * Only the flag controls encoding, so setting a username without this flag leaves it out of
     * the packet.
     */
    public void setHasUsername(boolean hasUsername) {
        this.hasUsername = hasUsername;
    }

    public void setHasPassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    public void setKeepAlive(int keepAlive) {
        this.keepAlive = keepAlive;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setReserved(boolean reserved) {
        this.reserved = reserved;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * With this flag set, both will topic and will message must be non-null before toBytes is
     * called.
     */
    public void setWillFlag(boolean willFlag) {
        this.willFlag = willFlag;
    }

    public void setWillQos(QoS qos) {
        this.willQos = qos;
    }
}
