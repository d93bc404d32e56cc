/*
 * Builds a fixed set of BoardSkin objects and returns one of them according to the drawableId the
 * instance carries. Each BoardSkin bundles drawable resource ids for backgrounds, boxes, cells and
 * checker sprites in their plain, active, lighted, flat and gadget states. The static block fills
 * every public static field once. Some skins are set up by hand. Others start from
 * createLwoodSunSkin or createWoodenSkin, each of which returns a fresh object, and then have
 * single fields overridden. getSkin only reads those fields through a switch and never builds a
 * skin. The JVM runs the static block during class initialisation, before any instance exists, so
 * getSkin always sees the fields already filled.
 */
package app.zalnovio.ui;

import app.engine.skin.BoardSkin;
import app.engine.skin.SkinBase;
import elmelio.zalnovio.R;

/**
 * Holds one prebuilt BoardSkin per board theme and picks one by drawableId. Every skin is built
 * once, in the static block, when the class is first initialised. getSkin hands out those same
 * objects, so a change made to a returned skin is seen by every later caller of that theme.
 */
public class BoardSkins extends SkinBase {
    /**
     * There is one field per theme. The fields are public, static and not final, so any code may
     * reassign or mutate them. getSkin returns whatever reference a field holds at the time of the
     * call.
     */
    public static BoardSkin violetSkin;
    public static BoardSkin blueSkin;
    public static BoardSkin greenSkin;
    public static BoardSkin graySkin;
    public static BoardSkin pumpkinSkin;
    public static BoardSkin mermaidSkin;
    public static BoardSkin woodSkin;
    public static BoardSkin lwoodSkin;
    public static BoardSkin lwoodBorderedSkin;
    public static BoardSkin lwoodSunSkin;
    public static BoardSkin brownWoodFullSkin;
    public static BoardSkin board4Skin;
    public static BoardSkin board5Skin;
    public static BoardSkin darkWoodFullSkin;

    static{

        // violetSkin is the skin getSkin falls back to. Hand-built skins like this one never
        // assign boardImage or fullBoard, so those keep whatever values a new BoardSkin starts
        // with. Only createLwoodSunSkin and the darkWoodFullSkin overrides set fullBoard to true.
        violetSkin = new BoardSkin();
        violetSkin.whiteCheckerLighted = R.drawable.figure_marmur_white_lighted;
        violetSkin.blackCheckerLighted = R.drawable.figure_marmur_violet_lighted;
        // In every skin except pumpkin and mermaid, the left and right backgrounds use the same
        // drawable. In every skin, firstBox and secondBox use the same drawable.
        violetSkin.leftBackground = R.drawable.bg_pink_side;
        violetSkin.rightBackground = R.drawable.bg_pink_side;
        violetSkin.separator = R.drawable.middle_border_pink;
        violetSkin.firstBox = R.drawable.box_pink;
        violetSkin.secondBox = R.drawable.box_pink;
        // The five colour skins (violet, blue, green, gray, pumpkin) use the separate left and
        // right overlay drawables. The wooden and mermaid skins use the single side_overlay on
        // both sides, and the full-board skins use side_side_overlay_new.
        violetSkin.leftOverlay = R.drawable.side_overlay_left;
        violetSkin.rightOverlay = R.drawable.side_overlay_right;
        violetSkin.topCellLight = R.drawable.cell_pink_top_light;
        violetSkin.topCell = R.drawable.cell_pink_top;
        violetSkin.bottomCell = R.drawable.cell_pink_bottom;
        violetSkin.bottomCellLight = R.drawable.cell_pink_bottom_light;
        violetSkin.whiteChecker = R.drawable.figure_marmur_white;
        violetSkin.whiteCheckerActive = R.drawable.figure_marmur_white_active_2;
        violetSkin.blackChecker = R.drawable.figure_marmur_violet;
        violetSkin.blackCheckerActive = R.drawable.figure_marmur_violet_active;
        violetSkin.whiteCheckerFlat = R.drawable.marmur_figure_white_flat;
        violetSkin.blackCheckerFlat = R.drawable.marmur_figure_violet_flat;
        violetSkin.whiteCheckerGadget = R.drawable.figure_marmur_white_gadget;
        violetSkin.blackCheckerGadget = R.drawable.figure_marmur_violet_gadget;
        violetSkin.firstBoxActive = R.drawable.box_activation_2;
        violetSkin.secondBoxActive = R.drawable.box_activation_2;
        violetSkin.topCellActive = R.drawable.cell_top_active;
        violetSkin.bottomCellActive = R.drawable.cell_bottom_active;

        // blueSkin differs from violetSkin only in its background, separator, box, cell and black
        // checker drawables. The white checker sprites, the overlays and the box and cell
        // activation drawables are the same ids.
        blueSkin = new BoardSkin();
        blueSkin.whiteCheckerLighted = R.drawable.figure_marmur_white_lighted;
        blueSkin.blackCheckerLighted = R.drawable.figure_marmur_blue_lighted;
        blueSkin.leftBackground = R.drawable.bg_bl_side;
        blueSkin.rightBackground = R.drawable.bg_bl_side;
        blueSkin.separator = R.drawable.middle_border_blue;
        blueSkin.firstBox = R.drawable.box_blue;
        blueSkin.secondBox = R.drawable.box_blue;
        blueSkin.leftOverlay = R.drawable.side_overlay_left;
        blueSkin.rightOverlay = R.drawable.side_overlay_right;
        blueSkin.topCellLight = R.drawable.cell_tblue_top_light;
        blueSkin.topCell = R.drawable.cell_tblue_top;
        blueSkin.bottomCell = R.drawable.cell_tblue_bottom;
        blueSkin.bottomCellLight = R.drawable.cell_tblue_bottom_light;
        blueSkin.whiteChecker = R.drawable.figure_marmur_white;
        blueSkin.whiteCheckerActive = R.drawable.figure_marmur_white_active_2;
        blueSkin.blackChecker = R.drawable.figure_marmur_blue;
        blueSkin.blackCheckerActive = R.drawable.figure_marmur_blue_active_2;
        blueSkin.whiteCheckerFlat = R.drawable.marmur_figure_white_flat;
        blueSkin.blackCheckerFlat = R.drawable.marmur_figure_blue_flat;
        blueSkin.whiteCheckerGadget = R.drawable.figure_marmur_white_gadget;
        blueSkin.blackCheckerGadget = R.drawable.figure_marmur_blue_gadget;
        blueSkin.firstBoxActive = R.drawable.box_activation_2;
        blueSkin.secondBoxActive = R.drawable.box_activation_2;
        blueSkin.topCellActive = R.drawable.cell_top_active;
        blueSkin.bottomCellActive = R.drawable.cell_bottom_active;

        // greenSkin reuses the tblue cell drawables of blueSkin. The two therefore differ only in
        // background, separator, boxes and the whole black checker set, which here is the marble
        // black one.
        greenSkin = new BoardSkin();
        greenSkin.whiteCheckerLighted = R.drawable.figure_marmur_white_lighted;
        greenSkin.blackCheckerLighted = R.drawable.figure_marmur_black_lighted;
        greenSkin.leftBackground = R.drawable.bg_green_side;
        greenSkin.rightBackground = R.drawable.bg_green_side;
        greenSkin.separator = R.drawable.middle_border_green;
        greenSkin.firstBox = R.drawable.box_green;
        greenSkin.secondBox = R.drawable.box_green;
        greenSkin.leftOverlay = R.drawable.side_overlay_left;
        greenSkin.rightOverlay = R.drawable.side_overlay_right;
        greenSkin.topCellLight = R.drawable.cell_tblue_top_light;
        greenSkin.topCell = R.drawable.cell_tblue_top;
        greenSkin.bottomCell = R.drawable.cell_tblue_bottom;
        greenSkin.bottomCellLight = R.drawable.cell_tblue_bottom_light;
        greenSkin.whiteChecker = R.drawable.figure_marmur_white;
        greenSkin.whiteCheckerActive = R.drawable.figure_marmur_white_active_2;
        greenSkin.blackChecker = R.drawable.figure_marmur_black;
        greenSkin.blackCheckerActive = R.drawable.figure_marmur_black_active_2;
        greenSkin.whiteCheckerFlat = R.drawable.marmur_figure_white_flat;
        greenSkin.blackCheckerFlat = R.drawable.marmur_figure_black_flat;
        greenSkin.whiteCheckerGadget = R.drawable.figure_marmur_white_gadget;
        greenSkin.blackCheckerGadget = R.drawable.figure_marmur_black_gadget;
        greenSkin.firstBoxActive = R.drawable.box_activation_2;
        greenSkin.secondBoxActive = R.drawable.box_activation_2;
        greenSkin.topCellActive = R.drawable.cell_top_active;
        greenSkin.bottomCellActive = R.drawable.cell_bottom_active;

        graySkin = new BoardSkin();
        graySkin.whiteCheckerLighted = R.drawable.figure_marmur_white_lighted;
        graySkin.blackCheckerLighted = R.drawable.figure_marmur_black_lighted;
        graySkin.leftBackground = R.drawable.bg_gray_side;
        graySkin.rightBackground = R.drawable.bg_gray_side;
        // separator_3 is shared with pumpkinSkin and is the only separator not tied to a single
        // theme among the hand-built colour skins.
        graySkin.separator = R.drawable.separator_3;
        graySkin.firstBox = R.drawable.box_gray;
        graySkin.secondBox = R.drawable.box_gray;
        graySkin.leftOverlay = R.drawable.side_overlay_left;
        graySkin.rightOverlay = R.drawable.side_overlay_right;
        // topCellLight and topCell hold the same id, as do the two bottom fields. Code that
        // switches a cell between lit and unlit therefore gets the same image. Only the active
        // cell drawables below are specific to gray.
        graySkin.topCellLight = R.drawable.cell_white_top;
        graySkin.topCell = R.drawable.cell_white_top;
        graySkin.bottomCell = R.drawable.cell_white_bottom;
        graySkin.bottomCellLight = R.drawable.cell_white_bottom;
        graySkin.whiteChecker = R.drawable.figure_marmur_white;
        graySkin.whiteCheckerActive = R.drawable.figure_marmur_white_active_2;
        graySkin.blackChecker = R.drawable.figure_marmur_black;
        graySkin.blackCheckerActive = R.drawable.figure_marmur_black_active_2;
        graySkin.whiteCheckerFlat = R.drawable.marmur_figure_white_flat;
        graySkin.blackCheckerFlat = R.drawable.marmur_figure_black_flat;
        graySkin.whiteCheckerGadget = R.drawable.figure_marmur_white_gadget;
        graySkin.blackCheckerGadget = R.drawable.figure_marmur_black_gadget;
        graySkin.firstBoxActive = R.drawable.box_activation_2;
        graySkin.secondBoxActive = R.drawable.box_activation_2;
        graySkin.topCellActive = R.drawable.cell_white_top_active_2;
        graySkin.bottomCellActive = R.drawable.cell_white_bottom_active_2;

        // pumpkinSkin replaces the marble checkers with pumpkin sprites for plain, active and
        // lighted states. Its flat and gadget sprites stay the marble black and white ones used by
        // the other skins.
        pumpkinSkin = new BoardSkin();
        // For each colour, the lighted id equals the active id. White uses white_pumpkin_2 for
        // both and black uses black_pumpkin_4. Only the plain sprites (white_pumpkin_3,
        // black_pumpkin_2) differ.
        pumpkinSkin.whiteCheckerLighted = R.drawable.white_pumpkin_2;
        pumpkinSkin.blackCheckerLighted = R.drawable.black_pumpkin_4;
        // h_2 is also the selector id that getSkin matches for this theme, so the left background
        // doubles as its key. The right side uses a different drawable, h_3.
        pumpkinSkin.leftBackground = R.drawable.h_2;
        pumpkinSkin.rightBackground = R.drawable.h_3;
        pumpkinSkin.separator = R.drawable.separator_3;
        pumpkinSkin.firstBox = R.drawable.box_dark_blue;
        pumpkinSkin.secondBox = R.drawable.box_dark_blue;
        pumpkinSkin.leftOverlay = R.drawable.side_overlay_left;
        pumpkinSkin.rightOverlay = R.drawable.side_overlay_right;
        pumpkinSkin.topCellLight = R.drawable.cell_tblue_top_light_2;
        pumpkinSkin.topCell = R.drawable.cell_tblue_top_2;
        pumpkinSkin.bottomCell = R.drawable.cell_tblue_bottom_2;
        pumpkinSkin.bottomCellLight = R.drawable.cell_tblue_bottom_light_2;
        pumpkinSkin.whiteChecker = R.drawable.white_pumpkin_3;
        pumpkinSkin.whiteCheckerActive = R.drawable.white_pumpkin_2;
        pumpkinSkin.blackChecker = R.drawable.black_pumpkin_2;
        pumpkinSkin.blackCheckerActive = R.drawable.black_pumpkin_4;
        pumpkinSkin.whiteCheckerFlat = R.drawable.marmur_figure_white_flat;
        pumpkinSkin.blackCheckerFlat = R.drawable.marmur_figure_black_flat;
        pumpkinSkin.whiteCheckerGadget = R.drawable.figure_marmur_white_gadget;
        pumpkinSkin.blackCheckerGadget = R.drawable.figure_marmur_black_gadget;
        pumpkinSkin.firstBoxActive = R.drawable.box_activation_2;
        pumpkinSkin.secondBoxActive = R.drawable.box_activation_2;
        // The box-style active cells (cell_top_box_active, cell_bottom_box_active) are shared with
        // the wooden skins. The first three colour skins use cell_top_active and
        // cell_bottom_active instead.
        pumpkinSkin.topCellActive = R.drawable.cell_top_box_active;
        pumpkinSkin.bottomCellActive = R.drawable.cell_bottom_box_active;

        // mermaidSkin has separate left and right backgrounds. It takes its boxes (box_lwooden_3)
        // and gold separator from the wooden family, and its cells and active cells from the
        // fire_box set.
        mermaidSkin = new BoardSkin();
        mermaidSkin.whiteCheckerLighted = R.drawable.figure_marmur_white_lighted;
        mermaidSkin.blackCheckerLighted = R.drawable.figure_marmur_black_lighted;
        mermaidSkin.leftBackground = R.drawable.bg_mermaid_lside_2;
        mermaidSkin.rightBackground = R.drawable.bg_mermaid_rside_2;
        mermaidSkin.separator = R.drawable.separator_gold;
        mermaidSkin.firstBox = R.drawable.box_lwooden_3;
        mermaidSkin.secondBox = R.drawable.box_lwooden_3;
        mermaidSkin.leftOverlay = R.drawable.side_overlay;
        mermaidSkin.rightOverlay = R.drawable.side_overlay;
        mermaidSkin.topCellLight = R.drawable.cell_top_fire_box_white_3;
        mermaidSkin.topCell = R.drawable.cell_top_fire_box_white_2;
        mermaidSkin.bottomCell = R.drawable.cell_bottom_fire_box_white_2;
        mermaidSkin.bottomCellLight = R.drawable.cell_bottom_fire_box_white_4;
        mermaidSkin.whiteChecker = R.drawable.figure_marmur_white;
        mermaidSkin.whiteCheckerActive = R.drawable.figure_marmur_white_active_2;
        mermaidSkin.blackChecker = R.drawable.figure_marmur_black;
        mermaidSkin.blackCheckerActive = R.drawable.figure_marmur_black_active_2;
        mermaidSkin.whiteCheckerFlat = R.drawable.marmur_figure_white_flat;
        mermaidSkin.blackCheckerFlat = R.drawable.marmur_figure_black_flat;
        mermaidSkin.whiteCheckerGadget = R.drawable.figure_marmur_white_gadget;
        mermaidSkin.blackCheckerGadget = R.drawable.figure_marmur_black_gadget;
        mermaidSkin.firstBoxActive = R.drawable.box_activation_2;
        mermaidSkin.secondBoxActive = R.drawable.box_activation_2;
        mermaidSkin.topCellActive = R.drawable.cell_top_fire_box_active_3;
        mermaidSkin.bottomCellActive = R.drawable.cell_bottom_fire_box_active_3;

        // woodSkin is built through createWoodenSkin so that darkWoodFullSkin can start from an
        // identical but separate object. Because the factory makes a new BoardSkin per call, later
        // edits to darkWoodFullSkin leave woodSkin as it is.
        woodSkin = createWoodenSkin();

        // lwoodSkin is hand-built like the colour skins but uses the wooden side_overlay, the gold
        // separator and the box-style active cells.
        lwoodSkin = new BoardSkin();
        lwoodSkin.whiteCheckerLighted = R.drawable.figure_marmur_white_lighted;
        lwoodSkin.blackCheckerLighted = R.drawable.figure_marmur_black_lighted;
        lwoodSkin.leftBackground = R.drawable.bg_lwooden_side;
        lwoodSkin.rightBackground = R.drawable.bg_lwooden_side;
        lwoodSkin.separator = R.drawable.separator_gold;
        lwoodSkin.firstBox = R.drawable.box_lwooden;
        lwoodSkin.secondBox = R.drawable.box_lwooden;
        lwoodSkin.leftOverlay = R.drawable.side_overlay;
        lwoodSkin.rightOverlay = R.drawable.side_overlay;
        // As in graySkin, the lit and unlit cells are the same _5 drawable for both top and
        // bottom, so lighting does not change the cell image.
        lwoodSkin.topCellLight = R.drawable.cell_lbrown_top_5;
        lwoodSkin.topCell = R.drawable.cell_lbrown_top_5;
        lwoodSkin.bottomCell = R.drawable.cell_lbrown_bottom_5;
        lwoodSkin.bottomCellLight = R.drawable.cell_lbrown_bottom_5;
        lwoodSkin.whiteChecker = R.drawable.figure_marmur_white;
        lwoodSkin.whiteCheckerActive = R.drawable.figure_marmur_white_active_2;
        lwoodSkin.blackChecker = R.drawable.figure_marmur_black;
        lwoodSkin.blackCheckerActive = R.drawable.figure_marmur_black_active_2;
        lwoodSkin.whiteCheckerFlat = R.drawable.marmur_figure_white_flat;
        lwoodSkin.blackCheckerFlat = R.drawable.marmur_figure_black_flat;
        lwoodSkin.whiteCheckerGadget = R.drawable.figure_marmur_white_gadget;
        lwoodSkin.blackCheckerGadget = R.drawable.figure_marmur_black_gadget;
        lwoodSkin.firstBoxActive = R.drawable.box_activation_2;
        lwoodSkin.secondBoxActive = R.drawable.box_activation_2;
        lwoodSkin.topCellActive = R.drawable.cell_top_box_active;
        lwoodSkin.bottomCellActive = R.drawable.cell_bottom_box_active;

        // lwoodBorderedSkin shares backgrounds only with itself (bg_lwooden_4_side) and shares
        // boxes with mermaidSkin.
        lwoodBorderedSkin = new BoardSkin();
        lwoodBorderedSkin.whiteCheckerLighted = R.drawable.figure_marmur_white_lighted;
        lwoodBorderedSkin.blackCheckerLighted = R.drawable.figure_marmur_black_lighted;
        lwoodBorderedSkin.leftBackground = R.drawable.bg_lwooden_4_side;
        lwoodBorderedSkin.rightBackground = R.drawable.bg_lwooden_4_side;
        lwoodBorderedSkin.separator = R.drawable.separator_gold;
        lwoodBorderedSkin.firstBox = R.drawable.box_lwooden_3;
        lwoodBorderedSkin.secondBox = R.drawable.box_lwooden_3;
        lwoodBorderedSkin.leftOverlay = R.drawable.side_overlay;
        lwoodBorderedSkin.rightOverlay = R.drawable.side_overlay;
        // The light cells use the _7 ids and the normal cells the dark_5 ids. The light fields are
        // assigned before their normal counterparts here, but each field is set once, so the order
        // has no effect.
        lwoodBorderedSkin.topCellLight = R.drawable.cell_lbrown_top_7;
        lwoodBorderedSkin.topCell = R.drawable.cell_lbrown_top_dark_5;
        lwoodBorderedSkin.bottomCellLight = R.drawable.cell_lbrown_bottom_7;
        lwoodBorderedSkin.bottomCell = R.drawable.cell_lbrown_bottom_dark_5;
        lwoodBorderedSkin.whiteChecker = R.drawable.figure_marmur_white;
        lwoodBorderedSkin.whiteCheckerActive = R.drawable.figure_marmur_white_active_2;
        lwoodBorderedSkin.blackChecker = R.drawable.figure_marmur_black;
        lwoodBorderedSkin.blackCheckerActive = R.drawable.figure_marmur_black_active_2;
        lwoodBorderedSkin.whiteCheckerFlat = R.drawable.marmur_figure_white_flat;
        lwoodBorderedSkin.blackCheckerFlat = R.drawable.marmur_figure_black_flat;
        lwoodBorderedSkin.whiteCheckerGadget = R.drawable.figure_marmur_white_gadget;
        lwoodBorderedSkin.blackCheckerGadget = R.drawable.figure_marmur_black_gadget;
        lwoodBorderedSkin.firstBoxActive = R.drawable.box_activation_2;
        lwoodBorderedSkin.secondBoxActive = R.drawable.box_activation_2;
        lwoodBorderedSkin.topCellActive = R.drawable.cell_top_box_active;
        lwoodBorderedSkin.bottomCellActive = R.drawable.cell_bottom_box_active;

        // lwoodSunSkin holds the factory result unchanged. The three skins after it each call the
        // factory again and override fields, so each gets its own object, and none of those
        // overrides reaches lwoodSunSkin.
        lwoodSunSkin = createLwoodSunSkin();

        // brownWoodFullSkin keeps from the factory the plastic checkers, transparent gadgets,
        // fullBoard set to true, the lbrown _5_3 cells and side_side_overlay_new. It replaces both
        // backgrounds with bg_lwooden_3, both boxes with the yellowed bordered box, and boardImage
        // with board_new_3.
        brownWoodFullSkin = createLwoodSunSkin();
        brownWoodFullSkin.leftBackground = R.drawable.bg_lwooden_3;
        brownWoodFullSkin.rightBackground = R.drawable.bg_lwooden_3;
        brownWoodFullSkin.firstBox = R.drawable.box_lwooden_bordered_new_yellowed_4;
        brownWoodFullSkin.secondBox = R.drawable.box_lwooden_bordered_new_yellowed_4;
        // Because boardImage is assigned after the factory set board_new_2_2, this assignment
        // wins. The same holds for each override in the following skins.
        brownWoodFullSkin.boardImage = R.drawable.board_new_3;

        // board4Skin applies the same background and box overrides as brownWoodFullSkin and
        // differs only in boardImage. board_new_4_2 is also the id that getSkin maps to this skin.
        board4Skin = createLwoodSunSkin();
        board4Skin.leftBackground = R.drawable.bg_lwooden_3;
        board4Skin.rightBackground = R.drawable.bg_lwooden_3;
        board4Skin.firstBox = R.drawable.box_lwooden_bordered_new_yellowed_4;
        board4Skin.secondBox = R.drawable.box_lwooden_bordered_new_yellowed_4;
        board4Skin.boardImage = R.drawable.board_new_4_2;

        // board5Skin follows the same pattern with board_new_5_2, which is again both its
        // boardImage and its selector id in getSkin.
        board5Skin = createLwoodSunSkin();
        board5Skin.leftBackground = R.drawable.bg_lwooden_3;
        board5Skin.rightBackground = R.drawable.bg_lwooden_3;
        board5Skin.firstBox = R.drawable.box_lwooden_bordered_new_yellowed_4;
        board5Skin.secondBox = R.drawable.box_lwooden_bordered_new_yellowed_4;
        board5Skin.boardImage = R.drawable.board_new_5_2;

        // darkWoodFullSkin starts from the wooden factory, which sets neither fullBoard nor
        // boardImage, so both are set here. Its overlays, separator and gadgets are switched to
        // the full-board style and its backgrounds and boxes to dark bordered ones. It keeps the
        // factory's brown cells, marble checkers and box-style active cells.
        darkWoodFullSkin = createWoodenSkin();
        darkWoodFullSkin.boardImage = R.drawable.board_new_6_2;
        darkWoodFullSkin.leftOverlay = R.drawable.side_side_overlay_new;
        darkWoodFullSkin.rightOverlay = R.drawable.side_side_overlay_new;
        darkWoodFullSkin.separator = R.drawable.separator_transparent_6;
        // A transparent gadget sprite is used here, as in createLwoodSunSkin. Every other skin
        // uses the marble gadget sprites.
        darkWoodFullSkin.whiteCheckerGadget = R.drawable.transparent;
        darkWoodFullSkin.blackCheckerGadget = R.drawable.transparent;
        darkWoodFullSkin.firstBoxActive = R.drawable.box_activation_2;
        darkWoodFullSkin.secondBoxActive = R.drawable.box_activation_2;
        // Together with boardImage above, this sets darkWoodFullSkin's fullBoard and boardImage to
        // true and board_new_6_2. The wooden factory leaves both at their defaults.
        darkWoodFullSkin.fullBoard = true;
        darkWoodFullSkin.leftBackground = R.drawable.bg_wooden_side_2;
        darkWoodFullSkin.rightBackground = R.drawable.bg_wooden_side_2;
        darkWoodFullSkin.firstBox = R.drawable.box_wooden_dark_bordered;
        darkWoodFullSkin.secondBox = R.drawable.box_wooden_dark_bordered;
    }

    /**
     * createLwoodSunSkin returns a new BoardSkin on each call, so callers may change fields of the
     * result without touching lwoodSunSkin or any other skin built from it. The plastic ch_
     * checker sprites appear only here, while the flat sprites stay the marble ones.
     */
    public static BoardSkin createLwoodSunSkin(){
        BoardSkin lwoodSunSkin = new BoardSkin();
        lwoodSunSkin.whiteCheckerLighted = R.drawable.figure_marmur_white_lighted;
        lwoodSunSkin.blackCheckerLighted = R.drawable.figure_marmur_black_lighted;
        lwoodSunSkin.leftBackground = R.drawable.bg_lwooden_side_sun;
        lwoodSunSkin.rightBackground = R.drawable.bg_lwooden_side_sun;
        lwoodSunSkin.separator = R.drawable.separator_transparent_6;
        lwoodSunSkin.firstBox = R.drawable.box_lwooden_bordered_new_4;
        lwoodSunSkin.secondBox = R.drawable.box_lwooden_bordered_new_4;
        lwoodSunSkin.leftOverlay = R.drawable.side_side_overlay_new;
        lwoodSunSkin.rightOverlay = R.drawable.side_side_overlay_new;
        lwoodSunSkin.topCellLight = R.drawable.cell_lbrown_top_5_3;
        lwoodSunSkin.topCell = R.drawable.cell_lbrown_top_5_3;
        lwoodSunSkin.bottomCell = R.drawable.cell_lbrown_bottom_5_3;
        lwoodSunSkin.bottomCellLight = R.drawable.cell_lbrown_bottom_5_3;
        lwoodSunSkin.whiteChecker = R.drawable.ch_plastic_white;
        lwoodSunSkin.whiteCheckerActive = R.drawable.ch_plastic_white_active;
        lwoodSunSkin.blackChecker = R.drawable.ch_plastic_black;
        lwoodSunSkin.blackCheckerActive = R.drawable.ch_plastic_black_active;
        lwoodSunSkin.whiteCheckerFlat = R.drawable.marmur_figure_white_flat;
        lwoodSunSkin.blackCheckerFlat = R.drawable.marmur_figure_black_flat;
        lwoodSunSkin.whiteCheckerGadget = R.drawable.transparent;
        lwoodSunSkin.blackCheckerGadget = R.drawable.transparent;
        lwoodSunSkin.firstBoxActive = R.drawable.box_activation_2;
        lwoodSunSkin.secondBoxActive = R.drawable.box_activation_2;
        // This factory and the darkWoodFullSkin block are the only places that set fullBoard and
        // boardImage. The three skins derived from this factory keep fullBoard true and replace
        // boardImage, backgrounds and boxes.
        lwoodSunSkin.fullBoard = true;
        lwoodSunSkin.topCellActive = R.drawable.cell_top_box_active;
        lwoodSunSkin.bottomCellActive = R.drawable.cell_bottom_box_active;
        lwoodSunSkin.boardImage = R.drawable.board_new_2_2;
        return lwoodSunSkin;
    }

    /**
     * createWoodenSkin also returns a fresh object per call, so woodSkin and darkWoodFullSkin each
     * get their own. Unlike createLwoodSunSkin, it leaves fullBoard and boardImage at what a new
     * BoardSkin starts with.
     */
    public static BoardSkin createWoodenSkin(){
        BoardSkin woodSkin = new BoardSkin();
        woodSkin.whiteCheckerLighted = R.drawable.figure_marmur_white_lighted;
        woodSkin.blackCheckerLighted = R.drawable.figure_marmur_black_lighted;
        woodSkin.leftBackground = R.drawable.bg_wooden_side;
        woodSkin.rightBackground = R.drawable.bg_wooden_side;
        woodSkin.separator = R.drawable.separator_gold;
        woodSkin.firstBox = R.drawable.box_wooden_2;
        woodSkin.secondBox = R.drawable.box_wooden_2;
        woodSkin.leftOverlay = R.drawable.side_overlay;
        woodSkin.rightOverlay = R.drawable.side_overlay;
        woodSkin.topCellLight = R.drawable.cell_brown_top_light_2;
        woodSkin.topCell = R.drawable.cell_brown_top_2;
        woodSkin.bottomCellLight = R.drawable.cell_brown_bottom_light_2;
        woodSkin.bottomCell = R.drawable.cell_brown_bottom_2;
        woodSkin.whiteChecker = R.drawable.figure_marmur_white;
        woodSkin.whiteCheckerActive = R.drawable.figure_marmur_white_active_2;
        woodSkin.blackChecker = R.drawable.figure_marmur_black;
        woodSkin.blackCheckerActive = R.drawable.figure_marmur_black_active_2;
        woodSkin.whiteCheckerFlat = R.drawable.marmur_figure_white_flat;
        woodSkin.blackCheckerFlat = R.drawable.marmur_figure_black_flat;
        woodSkin.whiteCheckerGadget = R.drawable.figure_marmur_white_gadget;
        woodSkin.blackCheckerGadget = R.drawable.figure_marmur_black_gadget;
        woodSkin.firstBoxActive = R.drawable.box_activation_2;
        woodSkin.secondBoxActive = R.drawable.box_activation_2;
        woodSkin.topCellActive = R.drawable.cell_top_box_active;
        woodSkin.bottomCellActive = R.drawable.cell_bottom_box_active;
        return woodSkin;
    }

    // Maps the selected skin resource to its board skin; unknown ids fall back to the violet skin.
    @Override
    public BoardSkin getSkin(){
        // drawableId comes from SkinBase, since this class does not declare it. Case labels must
        // be distinct compile-time constants, so the R.drawable ids here are constant ints and no
        // two themes can share a selector id. Adding a theme takes a field, its setup in the
        // static block and a case here. For example, a drawableId equal to R.drawable.skin_wood
        // returns woodSkin, the same object on every call.
        switch (drawableId) {
            case R.drawable.skin_blue: return blueSkin;
            case R.drawable.skin_green: return greenSkin;
            case R.drawable.skin_gray_2: return graySkin;
            // The pumpkin theme is keyed by h_2, which is its own left background, rather than by
            // a skin_ drawable.
            case R.drawable.h_2: return pumpkinSkin;
            case R.drawable.skin_mermaid: return mermaidSkin;
            case R.drawable.skin_wood: return woodSkin;
            case R.drawable.skin_lwood: return lwoodSkin;
            case R.drawable.skin_lwood_2: return lwoodBorderedSkin;
            case R.drawable.skin_lwood_full: return lwoodSunSkin;
            case R.drawable.skin_brown_wood_full: return brownWoodFullSkin;
            // board4Skin and board5Skin are keyed by the same drawables they use as boardImage.
            case R.drawable.board_new_4_2: return board4Skin;
            case R.drawable.board_new_5_2: return board5Skin;
            case R.drawable.skin_dwood_full: return darkWoodFullSkin;
        }
        // violetSkin has no case of its own in the switch, so this fallback is the only path that
        // returns it.
        return violetSkin;
    }
}
