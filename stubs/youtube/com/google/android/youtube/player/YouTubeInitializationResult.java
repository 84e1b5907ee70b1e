/*
 * Stand-in for the YouTube Android Player API (see YouTubeBaseActivity). The stand-in player never
 * fails to start, so no result is ever made.
 */
package com.google.android.youtube.player;

public final class YouTubeInitializationResult {
}
