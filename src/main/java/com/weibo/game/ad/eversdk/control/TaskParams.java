package com.weibo.game.ad.eversdk.control;

import java.util.HashMap;

/**
 * Named values handed to a request task; "url" holds the address that the task fetches.
 */
public class TaskParams extends HashMap<String, String> {
}
