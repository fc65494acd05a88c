package com.lorvelia.update.remote;

public class ApiConfig {

    public static String baseUrl = "http://mobileapi.example/oauth.php";

}
