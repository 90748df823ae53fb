/*
 * Reads a CONNACK arriving from the server, keeping the session-present byte and the return code.
 * Encoding it is refused.
 */
package com.syvotia.ezcharge.mqtt.packet;

import com.syvotia.ezcharge.mqtt.packet.type.MqttPacketType;

public class ConnAckPacket extends Packet {
    private int returnCode;
    private int sessionPresent;

    public ConnAckPacket() {
        super(MqttPacketType.CONNACK);
    }

    public ConnAckPacket(PacketHeader type) {
        super(type);
    }

    /**
     * Assumes a one-byte remaining length, so session-present sits at offset 2 and the return code
     * at offset 3. Input shorter than 4 bytes gives null, which Packet.parse passes on.
     */
    public ConnAckPacket decode(byte[] data, int varHeaderLen) {
        if (data.length < 4) {
            return null;
        }
        byte bSessionPresent = data[2];
        setReturnCode(data[3]);
        setSessionPresent(bSessionPresent);
        return this;
    }

    @Override
    public byte[] encodeBody() {
        throw new UnsupportedOperationException("CONNACK无需编码，该类型仅能从服务器发往客户端");
    }

    @Override
    public int bodyLength() {
        // Two body bytes: the session-present byte and the return code.
        return 2;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public void setSessionPresent(int sessionPresent) {
        this.sessionPresent = sessionPresent;
    }
}
