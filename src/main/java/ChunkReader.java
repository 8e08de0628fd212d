/*
 * Runs on its own thread, reading framed packets from a Connection's input stream until the
 * connection drops and handing each to the connection's handler. Each frame is a header byte, a
 * length and a body, and while the connection's encrypted flag is on every byte goes through
 * Connection.decryptByte in the order it arrives. A packet of type -27 is consumed here to install
 * the key and switch that flag on. When the loop ends, an active connection notifies its handler
 * and may reconnect.
 */
import java.io.IOException;
import java.util.Arrays;

final class ChunkReader implements Runnable {
    private Connection source;

    ChunkReader(Connection source) {
        this.source = source;
    }

    public final void run() {
        try {
            // Each pass reads one whole packet; any exception from the stream is swallowed and
            // simply ends the loop.
            while(this.source.isConnected()) {
                byte header = this.source.input.readByte();
                if (this.source.encrypted) {
                    header = Connection.decryptByte(this.source, header);
                }

                int length;
                if (header == -32) {
                    // Extended packet: real header followed by a 4-byte length, always decrypted
                    header = this.source.input.readByte();
                    if (this.source.encrypted) {
                        header = Connection.decryptByte(this.source, header);
                    }

                    byte b1 = Connection.decryptByte(this.source, this.source.input.readByte());
                    byte b2 = Connection.decryptByte(this.source, this.source.input.readByte());
                    byte b3 = Connection.decryptByte(this.source, this.source.input.readByte());
                    byte b4 = Connection.decryptByte(this.source, this.source.input.readByte());
                    // The length is read big-endian, so a first byte with its top bit set gives a
                    // negative length, which the check below rejects.
                    length = (b1 & 255) << 24 | (b2 & 255) << 16 | (b3 & 255) << 8 | b4 & 255;
                } else if (this.source.encrypted) {
                    byte b1 = this.source.input.readByte();
                    byte b2 = this.source.input.readByte();
                    // Two decrypted bytes combine big-endian into a length from 0 to 65535.
                    length = (Connection.decryptByte(this.source, b1) & 255) << 8 | (Connection.decryptByte(this.source, b2) & 255);
                } else {
                    length = this.source.input.readUnsignedShort();
                }

                if (length < 0) {
                    throw new IOException("Invalid packet length: " + length);
                }

                // Grow the buffer as data arrives instead of trusting the declared length up front
                byte[] buffer = new byte[Math.min(length, 65535)];
                int count = 0;

                int total;
                // The loop stops on end of stream (-1) or once length bytes are in. For length
                // 200000 the buffer grows 65535, then 131070, then 200000, never past length.
                for(total = 0; count != -1 && total < length; ) {
                    if (total == buffer.length) {
                        buffer = Arrays.copyOf(buffer, (int)Math.min(length, buffer.length * 2L));
                    }

                    if ((count = this.source.input.read(buffer, total, buffer.length - total)) > 0) {
                        total += count;
                        this.source.bytesReceived += total + 5;
                        int size = Connection.getInstance().bytesReceived + Connection.getInstance().bytesSent;
                        // Shows kilobytes with one extra digit: a total of 2600 gives 2600/1024 =
                        // 2 and (2600%1024)/102 = 552/102 = 5, so "2.5Kb".
                        this.source.trafficLabel = (new StringBuffer()).append(size / 1024).append(".").append(size % 1024 / 102).append("Kb").toString();
                    }
                }

                // The body is decrypted only after it is fully read, so decryptByte still sees
                // header, length and body bytes in stream order.
                if (this.source.encrypted) {
                    for(int i = 0; i < buffer.length; ++i) {
                        buffer[i] = Connection.decryptByte(this.source, buffer[i]);
                    }
                }

                StreamBuffer packet = new StreamBuffer(header, buffer);

                try {
                    // Packet -27 carries the key for the stream cipher
                    if (packet.type == -27) {
                        readKey(packet);
                    } else {
                        this.source.handler.handlePacket(packet);
                    }
                } catch (Exception e) {
                    // A failing handler is only logged; the read loop keeps going.
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }

        // After a disconnect, the handler hears onTimeout first if more than 500 ms have passed
        // since lastReceiveTime, then always onDisconnect.
        if (this.source.active) {
            if (this.source.handler != null) {
                if (System.currentTimeMillis() - this.source.lastReceiveTime > 500L) {
                    this.source.handler.onTimeout();
                }

                this.source.handler.onDisconnect();
            }

            if (this.source.reconnectData != null) {
                Connection.reconnect(this.source);
            }
        }

    }

    private void readKey(StreamBuffer packet) {
        try {
            byte keyLength = packet.getDataIn().readByte();
            this.source.key = new byte[keyLength];

            int k;
            for(k = 0; k < keyLength; ++k) {
                this.source.key[k] = packet.getDataIn().readByte();
            }

            // Each byte is XORed with the already-updated byte before it, a running XOR: the key
            // {1, 2, 4} becomes {1, 3, 7}.
            for(k = 0; k < this.source.key.length - 1; ++k) {
                this.source.key[k + 1] ^= this.source.key[k];
            }

            // Every later packet, from its header onward, is now decrypted.
            this.source.encrypted = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
