/*
 * Contract to show a leaderboard and submit an integer score to it.
 */
package com.velvalio.divide.Helper.interfaces;

public interface ILeaderBoardUtils {
    void showLeaderBoard();
    void submitScore(int score);
}
