/*
 * Stand-in for the consult platform's signalling server (the far end of com.welvidex.ftchat's
 * CommandClient), a server that matches patients with pharmacists on other machines and is not to
 * be had here. Plain TCP, in frames of the project's own CommandHead and Business messages:
 *  - the mobile login succeeds (rt_value 0) only when the asked account (specifiy_id) is one of
 *    the store's "consultdocs"; any other account gets rt_value 1, on which ConsultService ends
 *    the consultation (连接失败);
 *  - a caller signed in joins the asked pharmacist's queue and is told its place (MATCH_WAIT); the
 *    first of the queue is matched with the pharmacist (MATCH_SUCCESS: a new business id and the
 *    account), which ConsultService shows as 等待接听; a caller that logs out, ends its business
 *    or goes away leaves the queue, and those behind it move up;
 *  - heartbeats are answered.
 * What only the pharmacist does on the far side (answering, pushing drugs) is not played. Its
 * address is kept in the store's "consultsignal" record, which the stand-in server's
 * YBBusi/getDispatchAddr answers.
 * Start: java -cp <classes and their jars> standin.server.ConsultSignal [port [seed file]] (8091)
 */
package standin.server;

import com.google.gson.JsonObject;
import com.google.protobuf.MessageLite;
import com.welvidex.ftchat.client.Business;
import com.welvidex.ftchat.client.CommandHead;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsultSignal {
    final ServerSocket socket = new ServerSocket();
    final Store store;
    /** Each pharmacist account's callers, in the order they came. */
    final Map<String, List<Caller>> queues = new HashMap<>();
    int businessIds;

    ConsultSignal(String host, int port, Store store) throws IOException {
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(host, port), 50);
        this.store = store;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8091;
        String seed = args.length > 1 ? args[1] : StandInServer.SEED;
        String host = System.getProperty("standin.host", "127.0.0.1");
        // the seed's addresses ({server}) name the stand-in server at its default port
        ConsultSignal signal = start(host, port, Store.load(Paths.get(seed), "http://" + host + ":8090"));
        System.out.println("consult signalling stand-in on " + signal.socket.getLocalSocketAddress() + " with " + seed);
        Thread.currentThread().join();
    }

    /** Starts it (port 0 takes a free one) and keeps its address in the store for getDispatchAddr. */
    public static ConsultSignal start(String host, int port, Store store) throws IOException {
        ConsultSignal signal = new ConsultSignal(host, port, store);
        JsonObject address = new JsonObject();
        address.addProperty("ip", host);
        address.addProperty("port", signal.socket.getLocalPort());
        store.save("consultsignal", address, "ip");
        Thread accept = new Thread(signal::accept, "consult signalling");
        accept.setDaemon(true);
        accept.start();
        return signal;
    }

    public void stop() throws IOException {
        socket.close();
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread serve = new Thread(() -> serve(new Caller(client)), "consult signalling connection");
                serve.setDaemon(true);
                serve.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void serve(Caller caller) {
        try (Socket client = caller.socket) {
            DataInputStream in = new DataInputStream(client.getInputStream());
            byte[] head = new byte[CommandHead.SIZE];
            while (true) {
                in.readFully(head);
                CommandHead command = new CommandHead(head);
                byte[] body = new byte[command.getBodySize()];
                in.readFully(body);
                if (command.getCommand() == CommandHead.FT_PROTO_MOBILE_LOGIN) {
                    login(caller, Business.mobile_login_content.parseFrom(body));
                } else if (command.getCommand() == CommandHead.FT_PROTO_HEARTBEAT) {
                    caller.send(CommandHead.FT_PROTO_HEARTBEAT, null);
                } else if (command.getCommand() == CommandHead.FT_PROTO_LOGOUT
                        || command.getCommand() == CommandHead.FT_PROTO_END_BUSINESS) {
                    leave(caller);
                }
            }
        } catch (IOException gone) {
            // the caller closed the connection
        } finally {
            leave(caller);
        }
    }

    private void login(Caller caller, Business.mobile_login_content login) {
        boolean held = false;
        for (JsonObject doc : store.find("consultdocs", new JsonObject())) {
            held |= login.getSpecifiyId().equals(Store.text(doc.get("account")));
        }
        caller.send(CommandHead.FT_PROTO_MOBILE_LOGIN,
                Business.login_response_content.newBuilder().setRtValue(held ? 0 : 1).build());
        if (!held || caller.account != null) {
            return;
        }
        synchronized (queues) {
            caller.account = login.getSpecifiyId();
            List<Caller> queue = queues.computeIfAbsent(caller.account, k -> new ArrayList<>());
            queue.add(caller);
            update(queue);
        }
    }

    private void leave(Caller caller) {
        synchronized (queues) {
            List<Caller> queue = queues.get(caller.account);
            if (queue != null && queue.remove(caller)) {
                update(queue);
            }
        }
    }

    /** Tells each caller not yet matched its place; the first of the queue is matched. */
    private void update(List<Caller> queue) {
        for (int i = 0; i < queue.size(); i++) {
            Caller caller = queue.get(i);
            if (caller.businessId != 0) {
                continue;
            }
            caller.send(CommandHead.FT_PROTO_MATCH_WAIT, Business.match_wait_content.newBuilder().setWaitCount(i + 1).build());
            if (i == 0) {
                caller.businessId = ++businessIds;
                caller.send(CommandHead.FT_PROTO_MATCH_SUCCESS, Business.match_success_content.newBuilder()
                        .setBusinessId(caller.businessId).setDruggistAccount(caller.account).build());
            }
        }
    }

    static class Caller {
        final Socket socket;
        String account;
        int businessId;

        Caller(Socket socket) {
            this.socket = socket;
        }

        /** A head and its body (none for a null message). */
        synchronized void send(int command, MessageLite message) {
            byte[] body = message == null ? new byte[0] : message.toByteArray();
            try {
                OutputStream out = socket.getOutputStream();
                out.write(new CommandHead(command, body.length).getBytes());
                out.write(body);
                out.flush();
            } catch (IOException gone) {
                // a caller gone away leaves the queue through its own connection
            }
        }
    }
}
