// Stand-in for the game's backend that the SDK talks to (status, sdk/init, progress, analytics
// and logs). It runs in-process on a free port of 127.0.0.1, keeps its players and claims in
// memory and answers from what it was sent.
package com.garvarix.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GameServer {

	/**
	 * A request as it arrived: its service (the path below the server's root) and its body, null
	 * for a GET.
	 */
	public static class Request {
		public final String service;
		public final String body;

		Request(String service, String body) {
			this.service = service;
			this.body = body;
		}
	}

	private static class Player {
		final String playerId = UUID.randomUUID().toString();
		final String userName;
		int claimsLeft;
		String claimId;
		double progress;

		Player(String userName, int claims) {
			this.userName = userName;
			this.claimsLeft = claims;
		}
	}

	/**
	 * How many claims, one after another, a new player gets.
	 */
	private static final int CLAIMS_PER_PLAYER = 2;

	private final String m_apiKey;
	private final Map<String, Player> m_players = new HashMap<>();
	private final List<Request> m_requests = new ArrayList<>();
	private HttpServer m_server;
	private int m_port = 0;
	private boolean m_maintenance = false;
	private int m_heartBeat = 60;

	public GameServer(String anApiKey) {
		m_apiKey = anApiKey;
	}

	/**
	 * Starts on a free port the first time, and on that same port after a stop.
	 */
	public synchronized void start() throws IOException {
		m_server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), m_port), 0);
		m_port = m_server.getAddress().getPort();
		m_server.createContext("/", this::handle);
		m_server.start();
	}

	public synchronized void stop() {
		m_server.stop(0);
	}

	/**
	 * The root that the SDK's service names are appended to.
	 */
	public String getUrl() {
		return "http://127.0.0.1:" + m_port + "/";
	}

	public synchronized void setMaintenance(boolean aValue) {
		m_maintenance = aValue;
	}

	/**
	 * The analytics heartbeat interval, in seconds, that init hands out.
	 */
	public synchronized void setHeartBeat(int aSeconds) {
		m_heartBeat = aSeconds;
	}

	/**
	 * Every request that passed the key check, oldest first, whose service starts with the prefix.
	 */
	public synchronized List<Request> requests(String aPrefix) {
		List<Request> result = new ArrayList<>();
		for (Request request : m_requests) {
			if (request.service.startsWith(aPrefix)) {
				result.add(request);
			}
		}
		return result;
	}

	/**
	 * The active claim of the device's player, or null.
	 */
	public synchronized String getClaimId(String aDeviceId) {
		Player player = m_players.get(aDeviceId);
		return player == null ? null : player.claimId;
	}

	/**
	 * Ends the device's active claim here, as a claim that expired on the server does.
	 */
	public synchronized void expireClaim(String aDeviceId) {
		m_players.get(aDeviceId).claimId = null;
	}

	private synchronized void handle(HttpExchange anExchange) throws IOException {
		String service = anExchange.getRequestURI().getPath().substring(1);
		String body = "GET".equals(anExchange.getRequestMethod()) ? null
				: new String(anExchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		int code = 200;
		Object answer;
		try {
			if (!m_apiKey.equals(anExchange.getRequestHeaders().getFirst("APIKey"))
					|| anExchange.getRequestHeaders().getFirst("Timestamp") == null
					|| anExchange.getRequestHeaders().getFirst("Hash") == null) {
				code = 401;
				answer = new JSONObject().put("message", "unauthorized");
			} else {
				m_requests.add(new Request(service, body));
				answer = answer(service, body);
				if (answer == null) {
					code = 404;
					answer = new JSONObject().put("message", "no service " + service);
				} else if (((JSONObject) answer).has("error")) {
					code = 400;
				}
			}
		} catch (JSONException e) {
			// A body that is not the JSON the service takes: the model state is invalid.
			code = 400;
			answer = "{\"error\": {\"code\": 13001, \"message\": \"invalid body\"}}";
		}
		byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
		anExchange.getResponseHeaders().set("Content-Type", "application/json");
		anExchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream stream = anExchange.getResponseBody()) {
			stream.write(bytes);
		}
	}

	/**
	 * The answer to a service, null for an unknown one; an answer with "error" goes out as a 400.
	 */
	private JSONObject answer(String aService, String aBody) throws JSONException {
		if (aService.equals("status")) {
			return new JSONObject().put("inMaintanceMode", m_maintenance);
		}
		if (aService.startsWith("sdk/init/")) {
			return init(aService.substring("sdk/init/".length()));
		}
		switch (aService) {
			case "progress/start":
				return start(new JSONObject(aBody));
			case "progress/track":
				track(new JSONObject(aBody));
				return new JSONObject();
			case "progresses/track":
				JSONArray tracks = new JSONArray(aBody);
				for (int index = 0; index < tracks.length(); index++) {
					track(tracks.getJSONObject(index));
				}
				return new JSONObject();
			case "progress/complete":
				return complete(new JSONObject(aBody));
			case "gameActivity/track":
			case "gameActivities/track":
				return new JSONObject();
			default:
				return aService.startsWith("log/") ? new JSONObject() : null;
		}
	}

	private JSONObject init(String aDeviceId) throws JSONException {
		Player player = m_players.get(aDeviceId);
		if (player == null) {
			player = new Player("Player" + (m_players.size() + 1), CLAIMS_PER_PLAYER);
			m_players.put(aDeviceId, player);
		}
		if (player.claimId == null) {
			nextClaim(player);
		}
		JSONObject result = new JSONObject()
				.put("settings", new JSONObject().put("analyticsHeartBeat", m_heartBeat))
				.put("player", new JSONObject().put("userName", player.userName).put("playerId", player.playerId));
		return withClaim(result, player);
	}

	private JSONObject start(JSONObject aData) throws JSONException {
		Player player = playerOf(aData);
		if (player == null) {
			return error(11001, "claim expired or unknown");
		}
		return new JSONObject().put("totalProgress", player.progress);
	}

	private void track(JSONObject aData) throws JSONException {
		Player player = playerOf(aData);
		if (player != null) {
			player.progress = aData.getDouble("totalProgress");
		}
	}

	private JSONObject complete(JSONObject aData) throws JSONException {
		Player player = playerOf(aData);
		if (player == null) {
			return error(11002, "claim already completed or unknown");
		}
		player.claimId = null;
		nextClaim(player);
		return withClaim(new JSONObject(), player);
	}

	/**
	 * The player whose active claim the message names, or null.
	 */
	private Player playerOf(JSONObject aData) {
		String claimId = aData.optString("claimId");
		for (Player player : m_players.values()) {
			if (claimId.equals(player.claimId)) {
				return player;
			}
		}
		return null;
	}

	private static void nextClaim(Player aPlayer) {
		if (aPlayer.claimsLeft > 0) {
			aPlayer.claimsLeft--;
			aPlayer.claimId = UUID.randomUUID().toString();
			aPlayer.progress = 0;
		}
	}

	private static JSONObject withClaim(JSONObject aResult, Player aPlayer) throws JSONException {
		if (aPlayer.claimId != null) {
			aResult.put("activeClaim", new JSONObject().put("claimId", aPlayer.claimId).put("missionType", 1));
		}
		return aResult;
	}

	private static JSONObject error(int aCode, String aMessage) throws JSONException {
		return new JSONObject().put("error", new JSONObject().put("code", aCode).put("message", aMessage));
	}
}
