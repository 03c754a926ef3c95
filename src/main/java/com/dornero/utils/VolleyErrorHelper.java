package com.dornero.utils;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.dornero.R;

public class VolleyErrorHelper {

	/**
	 * Returns appropriate message which is to be displayed to the user against
	 * the specified error object.
	 */
	public static String getMessage(Object error, Context context) {
		if (error instanceof TimeoutError) {
			return context.getResources().getString(R.string.volley_timeout);
		} else if (isServerProblem(error)) {
			return context.getResources().getString(R.string.server_busy);
		} else if (isNetworkProblem(error)) {
			return context.getResources().getString(R.string.volley_no_internet);
		}
		return context.getResources().getString(R.string.volley_generic_error);
	}

	/**
	 * Determines whether the error is related to network
	 */
	public static boolean isNetworkProblem(Object error) {
		return (error instanceof NetworkError) || (error instanceof NoConnectionError);
	}

	/**
	 * Determines whether the error is related to server
	 */
	private static boolean isServerProblem(Object error) {
		return (error instanceof ServerError) || (error instanceof AuthFailureError);
	}

	/**
	 * Handles the server error, returning the error's own message for
	 * 401, 404 and 422 responses and an empty string otherwise.
	 */
	private static String handleServerError(Object err, Context context) {
		VolleyError error = (VolleyError) err;

		NetworkResponse response = error.networkResponse;

		if (response != null) {
			switch (response.statusCode) {
			case 404:
			case 422:
			case 401:
				return error.getMessage();
			default:
				return "";

			}
		}
		return "";
	}
}
