/*
 * Stand-in for the workflow engine, which is not part of this project: it only receives the back
 * end's callbacks. Run with `java stubs/WorkflowEngineStub.java`; it listens on
 * 127.0.0.1:8090/workflow/callback, prints each callback and answers 200 when WF_PROCESS_ID and
 * WF_NODE_ID are non-empty, else 400.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WorkflowEngineStub {

	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8090), 0);
		server.createContext("/workflow/callback", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = exchange.getRequestBody()) {
				in.transferTo(body);
			}
			String message = body.toString(StandardCharsets.UTF_8);
			int status = hasValue(message, "WF_PROCESS_ID") && hasValue(message, "WF_NODE_ID") ? 200 : 400;
			System.out.println("callback " + status + ": " + message);
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
		});
		server.start();
		System.out.println("workflow engine stub listening on http://127.0.0.1:8090/workflow/callback");
	}

	private static boolean hasValue(String message, String key) {
		Matcher matcher = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(message);
		return matcher.find() && !matcher.group(1).trim().isEmpty();
	}
}
