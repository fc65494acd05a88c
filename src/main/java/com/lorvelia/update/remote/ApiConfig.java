/*
 * Holds the endpoint URL that patch queries post to; it is public and mutable.
 */
package com.lorvelia.update.remote;

public class ApiConfig {

    public static String baseUrl = "https://mobileapi.example/oauth.php";

}
