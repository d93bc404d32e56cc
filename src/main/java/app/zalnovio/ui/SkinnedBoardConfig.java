/*
 * Configures a board skin when constructed: it sets layout and display options on this skin,
 * registers fourteen board images as selectable skins, and writes several static flags on other
 * classes. Those static writes are process-wide, so creating this object changes these settings
 * for every user of those classes, not only for this skin.
 */
package app.zalnovio.ui;

import android.app.Activity;

import app.game.host.SavedGameDialog;
import app.engine.skin.SkinBase;
import app.game2.AppSettings;
import app.game.host.GameHost;
import app.common.CheckboxSink;
import app.util.PrefsUtil;
import app.common.SoundPlayer;

import elmelio.zalnovio.R;

public class SkinnedBoardConfig extends SkinBase {
    public SkinnedBoardConfig(Activity activity) {
        // super must run first. Every assignment below then overwrites whatever default SkinBase
        // set for the same field.
        super(activity);

        // This is a static field, so the value is shared across the process rather than held by
        // this instance.
        AppSettings.boardGameMode = true;
        layoutType = 1;
        figureCount = 4;
        figureSize = 8;
        showHints = false;
        showCoords = false;
        showShadows = true;
        animateMoves = true;
        dicePresent = true;

        // Each skin is an anonymous BoardSkins subclass whose instance initializer sets only
        // drawableId. The skins list keeps them in the order they are added, mermaid first and
        // dark wood last.
        BoardSkins mermaidSkin = new BoardSkins(){ {
                drawableId = R.drawable.skin_mermaid;
        } };
        // customSkins is set to true before every add, and only its final value, true, remains.
        customSkins = true;
        skins.add(mermaidSkin);

        BoardSkins woodSkin = new BoardSkins(){ {
                drawableId = R.drawable.skin_wood;
        } };
        customSkins = true;
        skins.add(woodSkin);

        BoardSkins lwoodSkin = new BoardSkins() {
            {
                drawableId = R.drawable.skin_lwood;
            }
        };
        customSkins = true;
        skins.add(lwoodSkin);

        BoardSkins lwoodSunSkin = new BoardSkins() {
            {
                drawableId = R.drawable.skin_lwood_2;
            }
        };
        customSkins = true;
        skins.add(lwoodSunSkin);

        BoardSkins lwoodBorderedSkin = new BoardSkins() {
            {
                drawableId = R.drawable.h_2;
            }
        };
        customSkins = true;
        skins.add(lwoodBorderedSkin);

        BoardSkins redSkin = new BoardSkins() {
            {
                drawableId = R.drawable.skin_red;
            }
        };
        customSkins = true;
        skins.add(redSkin);

        BoardSkins blueSkin = new BoardSkins() {
            {
                drawableId = R.drawable.skin_blue;
            }
        };
        customSkins = true;
        skins.add(blueSkin);

        BoardSkins greenSkin = new BoardSkins() {
            {
                drawableId = R.drawable.skin_green;
            }
        };
        customSkins = true;
        skins.add(greenSkin);

        BoardSkins graySkin = new BoardSkins() {
            {
                drawableId = R.drawable.skin_gray_2;
            }
        };
        customSkins = true;
        skins.add(graySkin);

        BoardSkins lwoodFullSkin = new BoardSkins() {
            {
                drawableId = R.drawable.skin_lwood_full;
            }
        };
        customSkins = true;
        skins.add(lwoodFullSkin);

        BoardSkins brownWoodFullSkin = new BoardSkins() {
            {
                drawableId = R.drawable.skin_brown_wood_full;
            }
        };
        customSkins = true;
        skins.add(brownWoodFullSkin);

        BoardSkins board4Skin = new BoardSkins() {
            {
                drawableId = R.drawable.board_new_4_2;
            }
        };
        customSkins = true;
        skins.add(board4Skin);

        BoardSkins board5Skin = new BoardSkins() {
            {
                drawableId = R.drawable.board_new_5_2;
            }
        };
        customSkins = true;
        skins.add(board5Skin);

        BoardSkins darkWoodFullSkin = new BoardSkins() {
            {
                drawableId = R.drawable.skin_dwood_full;
            }
        };
        customSkins = true;
        skins.add(darkWoodFullSkin);

        maxSkins = 10;
        // showLabels is static on SkinBase, so this turns labels off for every skin, not just this
        // one.
        SkinBase.showLabels = false;

        showNotation = false;
        quickMoves = false;
        showMoveList = false;

        strongShadow = true;
        smoothBoard = true;

        lightMode = true;
        // autoSave is written twice, and the later false below wins, so autoSave ends disabled.
        // Moving or removing that later write would leave it true. onlineEnabled is likewise set
        // to true twice.
        GameHost.autoSave = true;
        AppSettings.extendedMode = true;
        GameHost.onlineEnabled = true;

        highlightMoves = true;

        GameHost.autoSave = false;

        // Being static, this turns off automatic loading of saved games process-wide.
        SavedGameDialog.autoLoad = false;

        GameHost.onlineEnabled = true;

        // These three enabled switches are static and stay on after this constructor returns.
        CheckboxSink.enabled = true;
        PrefsUtil.enabled = true;
        SoundPlayer.enabled = true;
    }
}
