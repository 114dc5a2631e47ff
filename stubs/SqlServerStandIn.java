/*
 * Stand-in for the SQL Server that the program talks to, which does not run here. It speaks
 * enough TDS 7.1 for the jTDS driver to log in, prints every SQL batch and RPC call it receives
 * with its parameter values, and answers as an empty database: each request is done with no rows.
 * Only what the driver asks about its own session (SELECT @@MAX_PRECISION, SELECT SYSTEM_USER)
 * gets a row, answered from the login it received.
 *
 * Start: java stubs/SqlServerStandIn.java PORT   (listens on 127.0.0.1)
 */

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public class SqlServerStandIn {
  static final int BATCH = 1, RPC = 3, ATTENTION = 6, LOGIN7 = 16, REPLY = 4;
  static final byte[] COLLATION = {0x09, 0x04, (byte) 0xD0, 0x00, 0x34};

  public static void main(String[] args) throws IOException {
    int port = Integer.parseInt(args[0]);
    try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
      System.out.println("SQL Server stand-in listening on 127.0.0.1:" + port);
      while (true) {
        Socket socket = server.accept();
        new Thread(() -> serve(socket)).start();
      }
    }
  }

  static void serve(Socket socket) {
    String login = "";
    try (socket) {
      DataInputStream in = new DataInputStream(socket.getInputStream());
      OutputStream out = socket.getOutputStream();
      while (true) {
        int[] type = new int[1];
        ByteBuffer message = readMessage(in, type);
        if (message == null) {
          return;
        }
        Reply reply = new Reply();
        switch (type[0]) {
          // Any login is accepted and the password is never read, whereas a real server rejects
          // bad credentials with an error.
          case LOGIN7 -> {
            login = loginString(message, 40);
            String database = loginString(message, 68);
            print("LOGIN user=" + login + " database=" + database + " app=" + loginString(message, 48));
            reply.loginAck(database);
          }
          case BATCH -> {
            String sql = StandardCharsets.UTF_16LE.decode(message).toString();
            print("SQL: " + sql);
            answer(reply, sql, login);
          }
          case RPC -> {
            while (message.hasRemaining()) {
              rpc(message);
              reply.rpcDone(message.hasRemaining());
            }
          }
          case ATTENTION -> reply.done(0xFD, 0x20, 0);
          default -> reply.done(0xFD, 0, 0);
        }
        reply.send(out);
      }
    } catch (IOException e) {
      print("connection closed: " + e.getMessage());
    }
  }

  static synchronized void print(String line) {
    System.out.println(line);
    System.out.flush();
  }

  /** Reads the packets of one client message, or null at the end of the stream. */
  static ByteBuffer readMessage(DataInputStream in, int[] type) throws IOException {
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    int status = 0;
    while ((status & 1) == 0) {
      byte[] header = new byte[8];
      try {
        in.readFully(header);
      } catch (IOException e) {
        return null;
      }
      type[0] = header[0] & 0xFF;
      status = header[1];
      byte[] data = new byte[(((header[2] & 0xFF) << 8) | (header[3] & 0xFF)) - 8];
      in.readFully(data);
      body.write(data);
    }
    return ByteBuffer.wrap(body.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
  }

  static String loginString(ByteBuffer login, int at) {
    int offset = login.getShort(at) & 0xFFFF, chars = login.getShort(at + 2) & 0xFFFF;
    return new String(login.array(), offset, chars * 2, StandardCharsets.UTF_16LE);
  }

  static void answer(Reply reply, String sql, String login) {
    String text = sql.trim().toUpperCase();
    if (text.startsWith("SELECT @@MAX_PRECISION")) {
      // The value comes back as an nvarchar string with a fixed 38, whereas a real server returns
      // @@MAX_PRECISION as a tinyint taken from its own setting.
      reply.row("MAX_PRECISION", "38");
    } else if (text.equals("SELECT SYSTEM_USER")) {
      reply.row("SYSTEM_USER", login);
    } else {
      reply.done(0xFD, 0x10, 0);
    }
  }

  /** Prints one RPC call: the procedure, then each parameter as name = value. */
  static void rpc(ByteBuffer in) {
    int nameLength = in.getShort() & 0xFFFF;
    String proc = nameLength == 0xFFFF ? "proc#" + in.getShort() : unicode(in, nameLength * 2);
    in.getShort();
    List<String> params = new ArrayList<>();
    String sql = null;
    while (in.hasRemaining() && (in.get(in.position()) & 0xFF) < 0x80) {
      String name = unicode(in, (in.get() & 0xFF) * 2);
      in.get();
      Object value = value(in);
      if (sql == null && params.isEmpty() && value instanceof String) {
        sql = (String) value;
      } else {
        params.add((name.isEmpty() ? "" : name + " = ") + value);
      }
    }
    if (in.hasRemaining()) {
      in.get();
    }
    if (proc.equals("proc#10")) {
      proc = "sp_executesql";
    }
    print("RPC " + proc + ": " + sql);
    print("  PARAMS: " + params);
  }

  static String unicode(ByteBuffer in, int bytes) {
    byte[] data = new byte[bytes];
    in.get(data);
    return new String(data, StandardCharsets.UTF_16LE);
  }

  static byte[] bytes(ByteBuffer in, int length) {
    byte[] data = new byte[length];
    in.get(data);
    return data;
  }

  /** Reads one TDS 7.1 TYPE_INFO and value, and returns the value in Java form. */
  static Object value(ByteBuffer in) {
    int type = in.get() & 0xFF;
    switch (type) {
      case 0x1F: return null;
      case 0x30: return in.get() & 0xFF;
      case 0x32: return in.get() != 0;
      case 0x34: return in.getShort();
      case 0x38: return in.getInt();
      case 0x7F: return in.getLong();
      case 0x3B: return in.getFloat();
      case 0x3E: return in.getDouble();
      case 0x3D: return dateTime(in.getInt(), in.getInt());
      case 0x26: case 0x68: case 0x6D: case 0x6F: case 0x6E: case 0x24: {
        in.get();
        int length = in.get() & 0xFF;
        return length == 0 ? null : fixed(type, ByteBuffer.wrap(bytes(in, length)).order(ByteOrder.LITTLE_ENDIAN));
      }
      case 0x6A: case 0x6C: {
        in.get();
        in.get();
        int scale = in.get(), length = in.get() & 0xFF;
        if (length == 0) {
          return null;
        }
        byte sign = in.get();
        byte[] magnitude = bytes(in, length - 1);
        for (int i = 0; i < magnitude.length / 2; i++) {
          byte b = magnitude[i];
          magnitude[i] = magnitude[magnitude.length - 1 - i];
          magnitude[magnitude.length - 1 - i] = b;
        }
        BigDecimal d = new BigDecimal(new BigInteger(1, magnitude), scale);
        return sign == 0 ? d.negate() : d;
      }
      case 0xE7: case 0xEF: case 0xA7: case 0xAF: case 0xA5: case 0xAD: {
        in.getShort();
        if (type != 0xA5 && type != 0xAD) {
          in.position(in.position() + 5);
        }
        int length = in.getShort() & 0xFFFF;
        return length == 0xFFFF ? null : text(type, bytes(in, length));
      }
      case 0x23: case 0x63: case 0x22: {
        in.getInt();
        if (type != 0x22) {
          in.position(in.position() + 5);
        }
        return text(type, bytes(in, in.getInt()));
      }
      default:
        throw new IllegalStateException("unknown TDS type 0x" + Integer.toHexString(type));
    }
  }

  static Object fixed(int type, ByteBuffer v) {
    int n = v.capacity();
    switch (type) {
      case 0x26: return n == 1 ? v.get() & 0xFF : n == 2 ? v.getShort() : n == 4 ? v.getInt() : v.getLong();
      case 0x68: return v.get() != 0;
      case 0x6D: return n == 4 ? v.getFloat() : v.getDouble();
      case 0x6F: return n == 4 ? dateTime(v.getShort() & 0xFFFF, (v.getShort() & 0xFFFF) * 18000) : dateTime(v.getInt(), v.getInt());
      case 0x6E: return BigDecimal.valueOf(n == 4 ? v.getInt() : ((long) v.getInt() << 32) | (v.getInt() & 0xFFFFFFFFL), 4);
      default: return new java.util.UUID(v.getLong(), v.getLong());
    }
  }

  static LocalDateTime dateTime(int days, int ticks) {
    return LocalDateTime.of(1900, 1, 1, 0, 0).plusDays(days).plusNanos(ticks * 10_000_000L / 3);
  }

  static Object text(int type, byte[] data) {
    return switch (type) {
      case 0xE7, 0xEF, 0x63 -> new String(data, StandardCharsets.UTF_16LE);
      case 0xA5, 0xAD, 0x22 -> "0x" + new BigInteger(1, data).toString(16);
      default -> new String(data, StandardCharsets.ISO_8859_1);
    };
  }

  /** The token stream of one reply, sent as packets of at most 4096 bytes. */
  static class Reply {
    final ByteBuffer tokens = ByteBuffer.allocate(1 << 16).order(ByteOrder.LITTLE_ENDIAN);

    void unicode(String s) {
      tokens.put((byte) s.length()).put(s.getBytes(StandardCharsets.UTF_16LE));
    }

    void loginAck(String database) {
      byte[] db = database.getBytes(StandardCharsets.UTF_16LE);
      tokens.put((byte) 0xE3).putShort((short) (3 + 2 * db.length)).put((byte) 1);
      unicode(database);
      unicode(database);
      tokens.put((byte) 0xE3).putShort((short) 8).put((byte) 7).put((byte) 5).put(COLLATION).put((byte) 0);
      String product = "Microsoft SQL Server";
      tokens.put((byte) 0xAD).putShort((short) (10 + 2 * product.length())).put((byte) 1);
      // TDS 7.1 is announced whatever version the login asked for, whereas a real server answers
      // with a version it agreed on with the client.
      tokens.put(new byte[] {0x71, 0, 0, 1});
      unicode(product);
      tokens.put(new byte[] {8, 0, 0, 0});
      done(0xFD, 0, 0);
    }

    /** One nvarchar column holding one value. */
    void row(String column, String value) {
      tokens.put((byte) 0x81).putShort((short) 1).putShort((short) 0).putShort((short) 1);
      tokens.put((byte) 0xE7).putShort((short) 256).put(COLLATION);
      unicode(column);
      byte[] data = value.getBytes(StandardCharsets.UTF_16LE);
      tokens.put((byte) 0xD1).putShort((short) data.length).put(data);
      done(0xFD, 0x10, 1);
    }

    void rpcDone(boolean more) {
      // The procedure's return status is always 0 and no output parameters are sent, whereas a
      // real server returns what the procedure actually produced.
      done(0xFF, 0x11, 0);
      tokens.put((byte) 0x79).putInt(0);
      done(0xFE, more ? 1 : 0, 0);
    }

    void done(int token, int status, int count) {
      tokens.put((byte) token).putShort((short) status).putShort((short) 0).putInt(count);
    }

    void send(OutputStream out) throws IOException {
      int length = tokens.position(), id = 1;
      for (int at = 0; at < length || at == 0; at += 4088, id++) {
        int size = Math.min(4088, length - at);
        boolean last = at + size >= length;
        out.write(new byte[] {REPLY, (byte) (last ? 1 : 0), (byte) ((size + 8) >> 8), (byte) (size + 8), 0, 0, (byte) id, 0});
        out.write(tokens.array(), at, size);
      }
      out.flush();
    }
  }
}
