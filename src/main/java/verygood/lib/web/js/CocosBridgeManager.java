/*
 * Dispatches calls that arrive as plain strings to Java bridge objects by name through reflection.
 * init registers two bridge instances under fixed keys in a shared static map. Each callReturn
 * entry point hands a bridge name, a method name and a JSON array of arguments to callBridge,
 * which parses the array, finds a public method whose parameter types equal the runtime classes of
 * the parsed values, and invokes it. The entry point then narrows the result to its return type,
 * falling back to a default. destroy empties the map and drops the stored activity and lifecycle
 * owner.
 */
package verygood.lib.web.js;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Keep;

import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

import lib.log.core.Logger;

import web.bridge.JsCallback;

import org.json.JSONArray;
import org.json.JSONException;

@Keep
public class CocosBridgeManager {

	private final static String TAG = "CocosBridgeManager";

	private static Activity activity;
	private static LifecycleOwner lifecycleOwner;
	/**
	 * Keyed by bridge name. A miss in callBridge logs and returns null, so calls made before init
	 * or after destroy do nothing.
	 */
	private static ConcurrentHashMap<String, Object> bridgeMap = new ConcurrentHashMap<>();

	public static void init(Activity activity, LifecycleOwner lifecycleOwner, JsCallback jsCallback) {
		CocosBridgeManager.activity = activity;
		CocosBridgeManager.lifecycleOwner = lifecycleOwner;
		// Calling init again replaces the earlier bridges under the same keys.
		bridgeMap.put("MainBridge", new MainBridge(activity, lifecycleOwner, jsCallback));
		bridgeMap.put("GGBridge", new AdsBridge(activity, lifecycleOwner, jsCallback));
	}

	/**
	 * Returns null for null or empty input, which getMethod treats as no parameters.
	 */
	private static Class[] toTypeArray(Object[] params) {
		if (params == null) {
			return null;
		}
		int size = params.length;
		if (size <= 0) {
			return null;
		}
		Class[] types = new Class[size];
		for (int i = 0; i < size; i++) {
			// Uses runtime classes rather than declared ones, so a JSON number parsed as Integer
			// only matches a parameter declared as Integer, not int.
			types[i] = params[i].getClass();
		}
		return types;
	}

	/**
	 * An empty string, an empty array or malformed JSON all give null, which leads to a call with
	 * no arguments.
	 */
	private static Object[] jsonArrayObjToArray(String arrayObjStr) {
		if (arrayObjStr == null || TextUtils.isEmpty(arrayObjStr)) {
			return null;
		}
		Object[] objects = null;
		try {
			JSONArray jsonArray = new JSONArray(arrayObjStr);
			int size = jsonArray.length();
			if (size <= 0) {
				return null;
			}
			objects = new Object[size];
			for (int i = 0; i < size; i++) {
				objects[i] = jsonArray.get(i);
			}
		} catch (JSONException e) {
			Logger.error(TAG, "", e);
			return null;
		}
		return objects;
	}

	/**
	 * Returns the invoked method's result. It returns null when a name is empty, the bridge is
	 * unknown, no method matches, or the call throws one of the caught exceptions; a void method
	 * also yields null.
	 */
	private static Object callBridge(String name, String method, String params) {
		Logger.debug(TAG, "callBridge1 bridgeName=" + name + ", funName=" + method + ",jsonParams=" + params);
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(method)) {
			Logger.debug(TAG, "callBridge1 error bridgeName=" + name + ", funName" + method);
			return null;
		}
		Object obj = bridgeMap.get(name);
		if (obj == null) {
			Logger.debug(TAG, "callBridge2 error not exit bridge:" + name);
			return null;
		}
		Object result = null;
		try {
			Object[] paramObjs = jsonArrayObjToArray(params);
			// getMethod finds only public methods, inherited ones included, and needs an exact
			// match on parameter types.
			Method m = obj.getClass().getMethod(method, toTypeArray(paramObjs));
			Logger.info(TAG, "callBridge3 method:" + m + ", params=" + Arrays.toString(paramObjs));
			result = m.invoke(obj, paramObjs);
		} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
			Logger.error(TAG, "", e);
		}
		return result;
	}

	@Keep
	public static void callReturnVoid(String bridgeName, String funName, String jsonParams) {
		Logger.debug(TAG, "callReturnVoid name=" + bridgeName + ", method=" + funName + ", json=" + jsonParams);
		callBridge(bridgeName, funName, jsonParams);
	}

	@Keep
	public static boolean callReturnBool(String bridgeName, String funName, String jsonParams) {
		Logger.debug(TAG, "callReturnBool name=" + bridgeName + ", method=" + funName + ", json=" + jsonParams);
		boolean result = false;
		Object obj = callBridge(bridgeName, funName, jsonParams);
		// A null or non-Boolean result becomes false.
		if (obj instanceof Boolean) {
			result = (Boolean) obj;
		}
		return result;
	}

	@Keep
	public static int callReturnInt(String bridgeName, String funName, String jsonParams) {
		Logger.debug(TAG, "callReturnInt name=" + bridgeName + ", method=" + funName + ", json=" + jsonParams);
		// returned when the bridge call yields no Integer
		int result = -99999999;
		Object obj = callBridge(bridgeName, funName, jsonParams);
		if (obj instanceof Integer) {
			result = (Integer) obj;
		}
		return result;
	}

	@Keep
	public static String callReturnString(String bridgeName, String funName, String jsonParams) {
		Logger.debug(TAG, "callReturnString name=" + bridgeName + ", method=" + funName + ", json=" + jsonParams);
		Object obj = callBridge(bridgeName, funName, jsonParams);
		String result = null;
		// Any non-String result, null included, gives null.
		if (obj instanceof String) {
			result = (String) obj;
		}
		return result;
	}

	/**
	 * After this, every call logs a missing bridge and returns its default until init runs again.
	 */
	public static void destroy() {
		CocosBridgeManager.activity = null;
		CocosBridgeManager.lifecycleOwner = null;
		bridgeMap.clear();
	}
}
