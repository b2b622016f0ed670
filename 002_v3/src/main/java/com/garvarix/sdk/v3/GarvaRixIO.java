package com.garvarix.sdk.v3;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * Sends signed HTTP requests. Messages that cannot go out now are kept in a queue mirrored in
 * local storage, one slot per index from m_startIndex up to m_endIndex - 1.
 */
class GarvaRixIO {

	private final String START_INDEX_KEY = "GarvaRixIO_StartIndex";
	private final String END_INDEX_KEY = "GarvaRixIO_EndIndex";
	
	private final String LIVE_URL = "https://api.gamebackend.example/v3/";
	private final String DEVELOPMENT_URL = "https://api-dev.gamebackend.example/v3/";
 
	private List<Message> m_queue;
	private int m_startIndex, m_endIndex;
	private String m_serviceUrl, m_apiKey, m_apiSecret;	
	private GarvaRixIOResultListener m_generalCallback;
	private GarvaRixIOResultListener m_queueCallback;
	private Hashtable<GarvaRixIOServiceType, Message> m_lastMessage;
	/**
	 * Static, so services can register before any instance exists. It maps a single-message
	 * service to its batch service.
	 */
	private static Hashtable<String, String> m_batchService = new Hashtable<>(10);
	private boolean m_cancel;
	
	private class SendInformation {
		
		public HttpURLConnection connection;
		public volatile boolean finished;
		public volatile Exception error;
	}

	protected GarvaRixIO(
			String anApiKey,
			String anApiSecret,
			GarvaRixIOResultListener aQueueCallback,
			GarvaRixIOResultListener aGeneralCallback) {
		
		// Set the service url; the system property garvarix.serviceUrl, when set, points it elsewhere
		m_serviceUrl = System.getProperty("garvarix.serviceUrl", GarvaRix.instance().getUseDevelopmentApi() ? DEVELOPMENT_URL : LIVE_URL);

		// Remove all the new lines from the api key and secret
		m_apiKey = anApiKey.replace("\n", "").replace("\r","").replace(" ", "");
		// Whitespace is stripped so the key in the header and the secret used for the hash have no
		// stray line breaks or spaces.
		m_apiSecret = anApiSecret.replace("\n", "").replace("\r","").replace(" ", "");

		// Create a hashtable for the last added message by service type
		m_queueCallback = aQueueCallback;
		m_generalCallback = aGeneralCallback;
		m_lastMessage = new Hashtable<>(GarvaRixIOServiceType.values().length);
		m_cancel = false;
		
		// Create queue
	    m_startIndex = GarvaRixLocalStorage.getInt(START_INDEX_KEY, 0);
	    m_endIndex = GarvaRixLocalStorage.getInt(END_INDEX_KEY, 0);
	    // Rebuilds the queue from stored slots. It stays empty when both indexes are 0.
	    m_queue = new ArrayList<>(m_endIndex - m_startIndex);
	    for (int index = m_startIndex; index < m_endIndex; index++) {
	    	
	    	m_queue.add(new Message(index));
	    }
	}
	
	protected static void addBatch(String aSingleService, String aBatchService) {
		
		m_batchService.put(aSingleService, aBatchService);
	}

	protected void sendJson(String aService, JSONObject aData, GarvaRixIOResultListener aCallback) {

		this.send(aService, aData.toString(), aCallback);
	}
	
	protected void send(String aService, GarvaRixIOResultListener aCallback) {
		
		this.send(aService, null, aCallback);
	}
	
	protected void send(String aService, String aPostContent, GarvaRixIOResultListener aCallback) {
		
		this.send(GarvaRixIOServiceType.NONE, aService, aPostContent, aCallback);
	}

	protected void send(GarvaRixIOServiceType aType, String aService, String aPostContent, GarvaRixIOResultListener aCallback) {
		
		this.doSend(aType, aService, aPostContent, aCallback);
	}

	/**
	 * A direct send happens only when nothing is queued, so a new message never goes out ahead of
	 * older queued ones.
	 */
	protected void send(GarvaRixIOServiceType aType, String aService, JSONObject aData) {
		
		// Convert data to string
		final String data = aData.toString();
		
		// If the queue is empty, just send the message
		if (m_queue.isEmpty() && GarvaRix.instance().getServerAvailable()) {
			
			// Do send, if it fails, add to queue
			this.send(aType, aService, data, new GarvaRixIOResultListener() {
				// If the server is lost during the send, the unmodified data is queued. addToQueue
				// adds the delay marker itself.
				public void onIOResult(GarvaRixIOServiceType aType, String aService, String aData, JSONObject aResult) {
					
					// Check if server is still available
					if (!GarvaRix.instance().getServerAvailable()) {
						
						// Server not anymore available, add to queue
						addToQueue(aType, aService, data);
					} else {
						
						// Inform cilent about send result
						m_queueCallback.onIOResult(aType, aService, aData, aResult);
					}
				}});
		} else {
			
			// Add to queue
			addToQueue(aType, aService, data);
		}
	}
	
	protected void sendQueue() {
		
		this.sendQueue(null);
	}
	
	/**
	 * Sends queued messages one at a time, starting the next from the callback of the previous. On
	 * cancel or loss of the server it reports false and leaves the head message queued.
	 */
	protected void sendQueue(final GarvaRixIOQueueDoneListener aDoneCallback) {
		
		// Reset cancel
		m_cancel = false;
		
		if (m_queue.isEmpty()) {
			
			// Queue is empty, reset values
			resetQueue();
			
			// Check if callback is given
			if (aDoneCallback != null) {
			
				// Call callback, done sending all
				aDoneCallback.onQueueDone(true);
			}
			
			// Done sending queue
			return;
		}
		
		// Message
		Message message = m_queue.get(0);
		
		// Send first message of the queue, with its type, so its result is handled as that type's
		this.send(message.getType(), message.getService(), message.getData(), new GarvaRixIOResultListener() {
			public void onIOResult(GarvaRixIOServiceType aType, String aService, String aData, JSONObject aResult) {
				
				// Cancelled?
				if (m_cancel) {
					
					// Done sending queue
					if (aDoneCallback != null) {
						
						aDoneCallback.onQueueDone(false);
					}
				} else {
					
					// Check if server is still available
					if (!GarvaRix.instance().getServerAvailable()) {
					
						// Done sending queue
						if (aDoneCallback != null) {
							
							aDoneCallback.onQueueDone(false);
						}
					} else {
					
						// Remove first message from queue
						m_queue.get(0).clear();
						// The head is dropped whenever the server is still available afterwards,
						// whatever the result content.
						m_queue.remove(0);
						m_startIndex++;
						GarvaRixLocalStorage.setInt(START_INDEX_KEY, m_startIndex);
						
						// Do callback
						m_queueCallback.onIOResult(aType, aService, aData, aResult);
						
						// Handle next
						sendQueue(aDoneCallback);
					}
				}
			}});
	}
	
	protected void removeFromQueue(GarvaRixIOServiceType aType) {
		
		// Survivors are renumbered downward from m_endIndex, walking from the back. For example,
		// indexes 3, 4 and 5 with 4 removed become 4 and 5, with a start of 4.
		m_startIndex = m_endIndex;
		for (int index = m_queue.size() - 1; index >= 0; index--) {
			
			// Check if message is of the given type
			Message message = m_queue.get(index);
			if (message.getType() == aType) {
				
				// Do remove
				m_queue.remove(index);
				message.clear();
			} else {
				
				// Update index
				m_startIndex--;
				message.setIndex(m_startIndex);
			}
		}
		GarvaRixLocalStorage.setInt(START_INDEX_KEY, m_startIndex);
	}
	
	protected void cancelSend() {
		
		m_cancel = true;
	}
	
	protected boolean isError(JSONObject aResult) {
		
		// Return true if result is not available
		if (aResult == null) {
			
			return true;
		}
		
		// Check input
		if (aResult.has("code")) {
			
			// Fetch code and return result
			int code = aResult.optInt("code");
			// Only 2xx counts as success. A present "code" decides before any "error" field.
			return !(code >= 200 && code < 300);
		} else if (aResult.has("error")) {

			// Error always indicates error result
			return true;
		}
		
		return false;
	}
	
	protected boolean isBadRequest(JSONObject aResult) {
		
		// Return false if result is not available
		if (aResult == null) {
			
			return false;
		}
		
		// Check input
		if (aResult.has("code")) {
			
			// Fetch code and return result
			int code = aResult.optInt("code");
			// Only codes above 999 count. Plain HTTP statuses never do.
			return code > 999;
		} else {
			
			return false;
		}
	}
	
	protected GarvaRixServerResultCode getCode(JSONObject aResult) {
		
		// Default is NONE
		int result = GarvaRixServerResultCode.NONE.getResult();
		
		// Check if result is available
		if (aResult != null && aResult.has("code")) {
			
			// Fetche code from result
			result = aResult.optInt("code");
		}
		
		// A missing result or code is looked up as NONE.
		return GarvaRixServerResultCode.find(result);
	}
	
	protected boolean isCancelled() {
		
		return m_cancel;
	}
		
	/**
	 * Each ASCII byte is followed by a zero byte, giving 16-bit little-endian text. For example,
	 * "Ab" becomes 41 00 62 00. Characters outside ASCII become '?' first. Returns null on
	 * failure.
	 */
	private byte[] getBytes(String aText) {
		
		try {

			// Convert to string in 16 bit
			byte [] ascii = aText.getBytes("US-ASCII");
			byte [] bytes = new byte[2 * ascii.length];
			for (int index = 0; index < ascii.length; index++) {
			    
			    bytes[2 * index] = ascii[index];
			    bytes[2 * index + 1] = 0;
			}
			
			return bytes;
		}
		catch (Exception error) {
			
			return null;
		}
	}
	
	private String generateHMACSHA256(String anUrl, String aKey, String aSecret, String aTimeStamp, String anHttpMethod, String aContent) {
		
		try {

			// Convert to uri
			URI uri = new URI(anUrl);
			
			// Compose string
			String message = aKey;
			// The signed text is key, timestamp, method and URL, then the body only for POST or
			// PUT. Changing this order changes the hash.
			message += aTimeStamp;
			message += anHttpMethod;
			message += uri.toString();
			
			switch (anHttpMethod) {
			case "POST":
			case "PUT":
				message += aContent;
				break;
			}
			
			// Get instance of the algorithm
			Mac mac = Mac.getInstance("HmacSHA256");
	
			// Set secret key spec
			SecretKeySpec secretKey = new SecretKeySpec(getBytes(aSecret), "HmacSHA256");
			mac.init(secretKey);
	
			// Return calculated hash as hex string
			return GarvaRixUtil.bytesToHex(mac.doFinal(getBytes(message)));
		} catch(Exception error) {
	
			// Any failure yields an empty hash, and the request is still sent with it.
			return "";
		}
	}
	
	/**
	 * The general callback always runs first, then the caller's callback. Both get a result object
	 * even on failure.
	 */
	private void doSend(
			final GarvaRixIOServiceType aType,
			String aService,
			String aPostContent,
			final GarvaRixIOResultListener aCallback) {
	
		// Reset cancel
		m_cancel = false;
		
		// The result stays null when the send is cancelled. The callbacks then get null, which
		// isError counts as an error.
		JSONObject result = null;
		try {

			// Compose input for hash and the url
			String timeStamp = GarvaRixUtil.nowAsIso8601();
			String uri = m_serviceUrl + aService;
			// A null body means GET; any body means POST. The same rule sets the request method
			// below.
			String hash = generateHMACSHA256(uri, m_apiKey, m_apiSecret, timeStamp, (aPostContent == null ? "GET" : "POST"), aPostContent);
			
			// URI object
			URL url = new URL(uri);
			HttpURLConnection connection = (HttpURLConnection)url.openConnection();
			try {
				
				// Set connection properties and headers
				connection.setDoInput(true);
				connection.setRequestProperty("Content-Type", "application/json");
				connection.setRequestProperty("Timestamp", timeStamp);
				connection.setRequestProperty("APIKey", m_apiKey);
				connection.setRequestProperty("Hash", hash);
				
				// Output when there is post data
				if (aPostContent == null) {
					
					// Do not output and set request GET
					connection.setDoOutput(false);
					connection.setRequestMethod("GET");
				} else {
					
					// Output content and set request POST
					connection.setDoOutput(true);
					connection.setRequestMethod("POST");
					
					// Write post content to request
					OutputStream stream = connection.getOutputStream();
					stream.write(aPostContent.getBytes("UTF-8"));
					stream.close();
				}
				
				// Log info
				GarvaRix.instance().log("[Sending] " + url + ", " + timeStamp + ", " + hash);
				if (aPostContent != null) {
				
					GarvaRix.instance().log("[Content] " + aPostContent.replace("\n", ""));
				}

				// Process information
				final SendInformation information = new SendInformation();
				information.connection = connection;
				information.error = null;
				information.finished = false;
				// The connect runs on a worker thread while this thread polls every 100 ms, so the
				// timeout or cancel can end the wait. A 5000 ms timeout allows about 50 polls.
				long start = System.currentTimeMillis();
				(new Thread() {
					
					@Override
					public void run() {

						try {
							
							// Do connect
							information.connection.connect();
						} catch (Exception error) {
							
							// Store connect error
							information.error = error;
						}
						
						// Connected
						information.finished = true;
					}
				}).start();
				
				// Loop until finished, max time reached or send cancelled
				while (!information.finished
					&&	System.currentTimeMillis() - start < GarvaRix.instance().getSendTimeout()
					&&	!m_cancel) {

					// Sleep for 100 ms
					Thread.sleep(100);
				}
				
				// Not cancelled?
				if (!m_cancel) {
					
					// Check if we ran out the time
					if (!information.finished) {
						
						throw new Exception("Time out sending (max time allowed = " + String.valueOf(GarvaRix.instance().getSendTimeout()) + "ms");
					} else if (information.error != null) {
						
						throw information.error;
					}
					
					// Get server result code
					int code = connection.getResponseCode();
					
					// Treat code 100 as 200
					if (code == 100){ 
						// Code 100 is handled as 200.
						code = 200;
					}
					
					// For 400 and above, the body comes from the error stream, since
					// getInputStream throws for those statuses.
					InputStream stream =  code >= 400 ? connection.getErrorStream() : connection.getInputStream();
					String resultContent = GarvaRixUtil.streamToString(stream);
					
					//Handles servers response gracefully even when error code is returned
					if (resultContent == null || resultContent.length() == 0){
						result = new JSONObject();
					} else {
						result = new JSONObject(resultContent);
					}
					
					// The status is added to every parsed response so isError and getCode can read
					// it.
					result.put("code", code);				
					
					// Convert code 400 into error
					if (code == 400) {						
						
						// Convert code 400
						JSONObject serverError = result.optJSONObject("error");
						if (serverError == null) {
							serverError = new JSONObject();
						}
						
						// Create return value
						result = new JSONObject();
						// A 400 response is replaced by the server's own "error" code and message,
						// falling back to 400 and a fixed text.
						result.put("code", serverError.optInt("code", 400));
						result.put("error", serverError.optString("message", "empty 400 error"));
					} else if (code > 299) {
						
						// The server returned an undefined error
						result.put("error", "server returned error code: " + String.valueOf(connection.getResponseCode()));
					}
					
					// Log result
					GarvaRix.instance().log("[Response Headers] " + connection.getHeaderFields().toString());
					GarvaRix.instance().log("[Response Body] " + resultContent);
					GarvaRix.instance().log("[Code] " + String.valueOf(code));
				}
			} finally {

				// Runs on success, timeout, cancel and failure alike.
				connection.disconnect();
			}
		}
		catch(Exception error) {
			
			// Build json object
			result = new JSONObject();
			try { result.put("error", error.getMessage()); } catch (Exception e) { }

			// Log the error
			GarvaRix.instance().log("[Error] " + error.getMessage());
		}
		
		// Inform general callback about the result
		m_generalCallback.onIOResult(aType, aService, aPostContent, result);
		
		// Check if we have a external callback
		if (aCallback != null) {
			
			// Inform external callback about the result
			aCallback.onIOResult(aType, aService, aPostContent, result);
		}
	}
	
	/**
	 * The data's outer object gets the delay flag, so {"a":1} becomes {"a":1,"sendedWithDelay":true}.
	 */
	private void addToQueue(GarvaRixIOServiceType aType, String aService, String aData) {
		
		// Add sendedWithDelay to the data
		try { aData = new JSONObject(aData).put("sendedWithDelay", true).toString(); } catch (Exception e) { }
		
		// Check if the message can be added to the last message of the same type
		boolean isBatch = m_batchService.containsKey(aService);
		String service = isBatch ? m_batchService.get(aService) : aService;
		// A batchable message is appended to the last queued message of the same type when that
		// message targets the same batch service and is still queued (not sent yet), so repeated
		// messages become one request.
		if (isBatch && m_lastMessage.containsKey(aType)) {
			
			// Get last message of the give type
			Message last = m_lastMessage.get(aType);

			// Has same service?
			if (last.getService() == service && m_queue.contains(last)) {
				
				last.addToBatch(aData);
				return;
			}
		}

		Message message = new Message(m_endIndex, aType, service, aData, isBatch);
		m_queue.add(message);
		m_lastMessage.put(aType, message);
		// m_endIndex is always the next free storage slot; both indexes are stored, so the
		// constructor rebuilds the queue after a restart.
		m_endIndex++;
		GarvaRixLocalStorage.setInt(END_INDEX_KEY, m_endIndex);
	}
	
	private void resetQueue() {
		
		// Loop queue and clear all messages
		for (Message message : m_queue) {
			
			message.clear();
		}
		
		// Clear the queue
		m_queue.clear();
		
		// Clear start and end indicators
		m_startIndex = 0;
		m_endIndex = 0;
		
	    // Clears the stored indexes so the next start rebuilds an empty queue.
	    GarvaRixLocalStorage.deleteKey(START_INDEX_KEY);
	    GarvaRixLocalStorage.deleteKey(END_INDEX_KEY);
	}

	private class Message {
		
		private final String TYPE_KEY = "GarvaRixIO_Message_Type_";
		private final String SERVICE_KEY = "GarvaRixIO_Message_Service_";
		private final String BATCH_KEY = "GarvaRixIO_Message_Batch_";
		private final String DATA_KEY = "GarvaRixIO_Message_Data_";
		
		private GarvaRixIOServiceType m_type;
		private boolean m_batch;
		private String m_service, m_data;
		private int m_index;
		
		public Message(int anIndex) {
			
			m_index = anIndex;
			// The type is stored by ordinal and defaults to NONE when the slot is missing.
			m_type = GarvaRixIOServiceType.values()[GarvaRixLocalStorage.getInt(getKey(TYPE_KEY), GarvaRixIOServiceType.NONE.ordinal())];
			m_service = GarvaRixLocalStorage.getString(getKey(SERVICE_KEY), "");
			m_batch = GarvaRixLocalStorage.getBool(getKey(BATCH_KEY), false);
			m_data = GarvaRixLocalStorage.getString(getKey(DATA_KEY), "");
		}
		
		public Message(int anIndex, GarvaRixIOServiceType aType, String aService, String aData, boolean aBatch) {
			
			m_index = anIndex;
			m_type = aType;
			m_service = aService;
			m_batch = aBatch;
			m_data = aData;
			
			save();
		}
				
		public void addToBatch(String aData) {
			
			// Entries are joined by commas, and getData wraps them in brackets. For example,
			// {a},{b} is sent as [{a},{b}].
			m_data += ("," + aData + "");
			
			// Save changed data
			GarvaRixLocalStorage.setString(getKey(DATA_KEY), m_data);
		}
		
		public void clear() {
			
      	    GarvaRixLocalStorage.deleteKey(getKey(TYPE_KEY));
      	    GarvaRixLocalStorage.deleteKey(getKey(SERVICE_KEY));
      	    GarvaRixLocalStorage.deleteKey(getKey(BATCH_KEY));
      	    GarvaRixLocalStorage.deleteKey(getKey(DATA_KEY));
		}
		
		public GarvaRixIOServiceType getType() {

			return m_type;
		}
		
		public String getService() {
			
			return m_service;
		}
		
		public boolean getBatch() {
			
			return m_batch;
		}
		
		public int getIndex() {
			
			return m_index;
		}
		
		public void setIndex(int aValue) {
			
			// The old slot's keys are deleted before saving under the new index, so no copy
			// remains at the old index.
			if (aValue != m_index) {
				
				// Fist clear old location
				this.clear();
				
				// Set new index
				m_index = aValue;
				
				// Store in new location
				save();
			}
		}
		
		public String getData() {
			
			return this.getBatch() ? "[" + m_data + "]" : m_data;
		}
		
		private String getKey(String aKey) {
			
			return aKey + String.valueOf(m_index);
		}
		
		private void save() {
			
		    GarvaRixLocalStorage.setInt(getKey(TYPE_KEY), m_type.ordinal());
		    GarvaRixLocalStorage.setString(getKey(SERVICE_KEY), m_service);
		    GarvaRixLocalStorage.setBool(getKey(BATCH_KEY), m_batch);
		    GarvaRixLocalStorage.setString(getKey(DATA_KEY), m_data);  
		}
	}
}
