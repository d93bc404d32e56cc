/*
 * Hosts the online variant of the game. A lost connection can end the match as a loss, saved
 * online statistics are pushed to leaderboards and turned into achievements, and incoming
 * challenges are ordered by whether their sender is blocked. The game is also closed once its
 * window is no longer shown. Most methods read the shared settings object and report through the
 * activity.
 */
package app.zalnovio.ui;

import app.engine.online.base.BGBaseActivity;
import app.games.online.host.GameActivityHost;
import app.online.model.OnlineInfo;
import app.game.dialog.MessageDialog;
import app.common.SoundPlayer;
import app.game2.GameManager;
import app.util.NetworkUtil;

import elmelio.zalnovio.R;
import elmelio.games.services.firebase.Challenge;

public class OnlineZalnovioGame extends GameActivityHost {
    /**
     * Forfeits only when there is no turn timer or it is at 10 seconds or less, the network is
     * available and a game is running; a 5-second countdown shows first. In any other case it
     * returns with nothing else changed.
     */
    @Override
    public void handleConnectionLoss() {
        // A timer with more than 10 seconds left means the loss is not treated as final yet. For
        // example, 11 seconds returns at once, while 10 goes on to the countdown.
        if (turnTimer != null && turnTimer.getSeconds() > 10)
            return;

        GameController controller = (GameController) host;

        controller.showCountdown(5);

        if (!NetworkUtil.isOnline(activity) || !controller.isGameStarted())
            return;

        SoundPlayer sounds = controller.sounds;
        sounds.play(sounds.getLoseSound(), 1.0F);
        controller.resetBoard();

        // The view is stopped and the result recorded before challenge is cleared and the board reset.
        endGame(false, false, 0L, -2, 0);

        challenge = null;
        if (controller.aiOpponent != null)
            controller.aiOpponent.reset();
        clearBoard();

        resetState();
        MessageDialog.showMessage(activity, activity.getString(R.string.term_message_connection_failed), activity.getString(R.string.term_message_you_lost));
    }

    @Override
    public void reportLeaderboards() {
        OnlineInfo onlineInfo = settings.getOnlineInfo();

        // Each statistic is reported only when it is positive. The Elo value is truncated to int
        // and also needs more than 10 wins, so elo 1523.7 with 11 wins reports 1523, while 10 wins
        // reports nothing.
        if ((int)onlineInfo.elo > 0 && onlineInfo.wins > 10)
            activity.reportScore(activity.getString(R.string.leaderboard_elo_rating), (int)onlineInfo.elo);

        if (onlineInfo.coins > 0)
            activity.reportScore(activity.getString(R.string.leaderboard_coins), onlineInfo.coins);

        if (onlineInfo.getScore() > 0)
            activity.reportScore(activity.getString(R.string.leaderboard_score), onlineInfo.getScore());

        if (settings.getSponsors() > 0)
            activity.reportScore(activity.getString(R.string.leaderboard_sponsors), settings.getSponsors());

        if (onlineInfo.wins > 0)
            activity.reportScore(activity.getString(R.string.leaderboard_wins), onlineInfo.wins);

        if (onlineInfo.getGames() > 0)
            activity.reportScore(activity.getString(R.string.leaderboard_games), onlineInfo.getGames());
    }

    public OnlineZalnovioGame(BGBaseActivity activity, GameManager manager) {
        super(activity, manager, 40000, "bg-v3");
    }

    @Override
    public int compareChallenges(Challenge o1, Challenge o2) {
        // Challenges from blocked senders sort first. A blocked o1 against an unblocked o2 gives
        // -1, only o2 blocked gives 1, and both or neither blocked gives 0. A null pn counts as
        // not blocked.
        if (o1.pn != null) {
            if (settings.isBlocked(o1.pn, true))
                return o2.pn != null && settings.isBlocked(o2.pn, true) ? 0 : -1;
        }
        if (o2.pn != null) {
            if (settings.isBlocked(o2.pn, true))
                return 1;
        }

        return 0;
    }

    @Override
    public int onWindowVisibilityChanged(boolean visible) {
        int res = super.onWindowVisibilityChanged(visible);

        // The visible argument only goes to the superclass. The decision rests on whether the root
        // view is actually shown, and if it is not, running stops before the activity finishes the
        // game.
        if (!activity.getWindow().getDecorView().getRootView().isShown()) {
            setRunning(false);
            activity.finishGame();
        }

        return res;
    }

    @Override
    public void checkAchievements() {
        // Each threshold is checked on its own, and every call unlocks again whatever still
        // qualifies. Games must be strictly above the count while rating uses at least, so 60
        // games, 25 wins and rating 2 unlock everything except the professional achievement.
        if (settings.getOnlineInfo().getGames() > 10)
            activity.unlockAchievement(activity.getString(R.string.achievement_beginner));

        if (settings.getOnlineInfo().wins > 20)
            activity.unlockAchievement(activity.getString(R.string.achievement_advanced_player));

        if (settings.getOnlineInfo().getGames() > 50)
            activity.unlockAchievement(activity.getString(R.string.achievement_experienced_player));

        if (settings.getOnlineInfo().getGames() > 50 && settings.getOnlineInfo().getRating() >= 2)
            activity.unlockAchievement(activity.getString(R.string.achievement_strong_player));

        if (settings.getOnlineInfo().getGames() > 200 && settings.getOnlineInfo().getRating() >= 3)
            activity.unlockAchievement(activity.getString(R.string.achievement_profesional_player));
    }
}
