/*
 * Runs the whole game on one thread. Each pass of run applies any pending screen change, turns the
 * latest key into a menu action or a play command, and advances the current screen: loading steps,
 * menu scroll animation, level loading, or tick during play. It then repaints, lets the Controller
 * update sound, and sleeps so a pass takes about 125 ms. screenId selects both the input handler
 * in run and what paint draws; setState does the setup for a screen and stores screenId last, and
 * a value left in lastDir is applied at the start of the next pass. During play, tick moves the
 * player, ranks the enemies and gives them sides through blocked, runs updateActor on slots 1 to
 * 4, then moves pickups in slots 6 to 21 and props in slots 23 to 38 of the shared actors array.
 * Per-level progress in cooldowns, the upgrades and the key map are saved to a record store by
 * saveGame and read back by loadSave.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import java.util.Random;
import javax.microedition.lcdui.Font;
import java.io.InputStream;
import java.io.DataInputStream;
import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import java.io.ByteArrayInputStream;
import javax.microedition.rms.RecordStore;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import javax.microedition.lcdui.Display;

/**
 * A MIDP GameCanvas that also implements Runnable, so the same object can be handed to a Thread to
 * run.
 *
 * The class is final and cannot be subclassed. Implementing Runnable lets an instance be handed to
 * a Thread, so its run method can work apart from the thread that creates the screen.
 *
 * A canvas that paints one screen for each value of screenId and spawns enemies for the current
 * stage section.
 */
public final class GameScreen extends GameCanvas implements Constants, Runnable {
    /**
     * Room record read by changeState(1). buffer[0] picks the tileset file ts<n>.png and is passed
     * to controller.setMode when play starts; buffer[1] is the byte count that follows, and tick
     * also uses it times 240 as the right edge for props.
     */
    public byte[] buffer;
    private static String[] musicFiles = {"s0.mid", "s1.mid", "s2.mid", "s3.mid", "s4.mid"};
    /**
     * Created when the class loads, with the value 6 and the five MIDI resource names above.
     */
    public static SoundPlayer soundPlayer = new SoundPlayer(6, musicFiles);
    private Stage stage;
    private BitmapFontUtil camera;
    /**
     * Forty slots shared by every update loop: slot 0 is the player, 1 to 4 hold enemies, 6 to 21
     * hold pickups made by spawnActor, and 23 to 38 hold props and the clones made by cloneActor.
     * removeActor scans all forty.
     */
    private Actor[] actors;
    private Controller controller;
    public static short[][][] spriteFrames;
    public static short[][][] frameSetB;
    public static byte[][][][] charAnims;

    /**
     * Reach tables indexed by actor kind. Each row is {max x, min x, max depth gap, max height
     * gap} as read by isInRange and canHitTarget. For kind 0 (the player) the row is the attack
     * state minus 3, so states 3 to 9 use rows 0 to 6. For enemies, row 0 is melee reach, row 1
     * lunge reach, row 2 reach while lunging, row 3 the summon reach of kinds 5 and 6, and row 4
     * {x, unused, depth} steps used by updateBounds for retreats.
     */
    private static short[][][] actorStats = {
        { { 88,0,20,80 },{ 88,-80,20,80 },{ 94,-80,20,80 },{ 100,0,20,80 },
          { 80,0,20,80 },{ 90,0,20,80 },{ 240,0,20,80 } },
        { { 100,40,20,80 },{ 140,40,20,80 },{ 40,0,20,80 },{},{ 10,0,32 } },
        { { 100,40,20,80 },{ 140,40,20,80 },{ 40,0,20,80 },{},{ 10,0,32 } },
        { { 80,60,20,80 },{ 120,90,20,80 },{ 60,0,20,40 },{},{ 10,0,32 } },
        { { 92,12,20,80 },{ 140,40,20,80 },{ 40,0,20,80 },{},{ 10,0,32 } },
        { { 80,60,20,80 },{ 120,90,20,80 },{ 100,20,20,80 },{ 200,100,20,80 },{ 10,0,42 } },
        { { 80,60,20,80 },{ 120,90,20,80 },{ 100,20,20,80 },{ 200,100,20,80 },{ 10,0,42 } }
    };

    /**
     * Per kind, two vertical offsets subtracted when a hit spark is placed: column 0 while the
     * actor stands, column 1 while it is knocked down (see heightRow in updateActor).
     */
    private static final byte[][] actionTable = {
        { 52,16 },{ 50,16 },{ 50,16 },{ 30,22 },{ 52,18 },{ 52,16 },{ 52,16 }
    };

    /**
     * Indexed by player state: the animation frame on which that attack resolves. The -1 entries
     * for states 8 and 9 match the frame value -1 that setPlayerState(..., -1) stores, so those
     * attacks resolve on the first tick after they start. States 3 to 7 enter at -1 too, and need
     * two frame advances to reach 1.
     */
    private static byte[] hitFrames = {
        0,0,0,1,1,1,1,1,-1,-1
    };

    public static final byte[][] byteTable = {
        { 0,1,2,0,3,4,3,5,6,5,7,8,1,9,1 },
        { 0,1,2,0,3,4,3,5,6,5,7,8,1,0,1,2,10,11,12 },
        { 0,1,2,0,3,4,3,5,6,5,7,8,1,1,1,2,10,11,12 }
    };

    // [type][variant][param...]
    private static final byte[][][] animTimings = {
        new byte[0][],
        {{8,24,40,5,100,12,14,12,40,30,18,18,18,45,35,15,15,20,30,30},
         {8,24,90,6,100,6,6,6,40,30,10,10,10,45,35,15,15,40,40,30},
         {10,24,100,8,75,3,2,5,30,30,9,5,9,35,35,15,15,60,50,30}},
        {{12,24,60,6,100,12,14,12,40,30,18,18,18,45,35,15,15,20,30,30},
         {12,24,100,8,100,3,3,3,40,30,8,8,8,45,35,15,15,30,35,30},
         {14,24,100,10,60,0,0,0,10,10,2,1,2,20,20,0,25,80,40,30}},
        {{8,45,40,5,100,8,8,12,30,30,16,12,18,60,60,30,20,20,20,30},
         {8,45,100,8,80,6,4,6,30,30,12,8,12,60,60,30,20,30,30,30},
         {10,45,100,10,50,2,2,3,30,30,6,6,8,60,60,30,30,35,20,30}},
        {{8,12,70,5,100,16,10,15,30,30,24,16,30,60,60,0,15,30,30,30},
         {8,12,100,8,70,8,6,4,30,30,16,12,12,60,60,90,5,10,100,30},
         {8,12,100,12,60,6,4,3,30,30,10,10,10,60,60,0,15,60,40,30}},
        {{14,30,100,3,20,0,0,0,10,10,2,1,1,20,20,0,30,10,10,70,10,10,10,20,20,20,100,100,60},
         {14,30,100,5,15,0,0,0,10,10,2,1,1,20,20,0,30,10,10,70,10,10,10,20,20,20,100,100,60},
         {14,30,100,6,10,0,0,0,10,10,1,1,1,20,20,0,30,10,10,70,10,10,10,20,20,20,100,100,60}},
        {{14,30,100,3,20,1,0,0,30,30,4,3,6,60,60,30,15,30,30,30,30,30,30,60,60,60,55,90,30},
         {14,30,100,4,15,1,0,0,30,30,4,3,6,60,60,30,15,30,30,30,30,30,30,60,60,60,55,90,30},
         {14,30,100,6,10,0,0,0,30,30,2,1,3,60,60,30,15,30,30,30,30,30,30,60,60,60,55,90,30}}
    };

    /**
     * Indexed by the kind of the actor that drops a pickup: column 0 is the value of a kind 8
     * pickup and column 1 the value of a kind 9 pickup. For example, a kind 1 enemy drops a kind 8
     * orb worth 10 or a kind 9 orb worth 20. tick adds the value to score or to health.
     */
    private static final byte[][] byteTableB = {
        new byte[2],{10,20},{15,20},{10,25},{20,25},{50,100},{35,100},{5,10},
        new byte[0],new byte[0],{10,10},{10,10},{10,10},{20,10},new byte[2]
    };

    /**
     * File prefix of each sprite group; loadImageGroup builds "/" + prefix + frame + ".png".
     * Groups 0 and 6 share the same prefix and differ only in tint.
     */
    private static final String[] sheetPrefixes = { "d","p","l","a","s","v","d" };
    /**
     * Row 0 belongs to the first weapon level (gameState), row 1 to the second (difficulty).
     * [row][0][level] is the base damage and [row][1][level] times 20 is the score price of that
     * level. Damage dealt is base * animTimings[kind][variant][4] / 100, so level 0 of row 0 does
     * 10 to an enemy whose factor is 100.
     */
    private byte[][][] difficultyTable = {{{10, 13, 16, 19, 22}, {10, 30, 50, 70, 90}},
            {{4, 6, 8, 10, 12}, {15, 35, 60, 75, 110}}};
    private Actor currentPanel;
    private Actor player;
    /**
     * Four hit sparks, each {screen x, y below the play centre, frames left}. pushInput shifts
     * them down and stores 2 as frames left; paintGame decrements before testing, so a new spark
     * shows on exactly one paint.
     */
    private int[][] counters = new int[4][3];
    private boolean active;
    /**
     * Level of the first weapon, 0 to 4; it indexes difficultyTable[0], and the upgrade screen
     * stops offering it at 4.
     */
    private byte gameState = 0;
    /**
     * Level of the second weapon, 0 to 4, indexing difficultyTable[1] in the same way.
     */
    private byte difficulty = 0;
    /**
     * Score from kind 8 pickups, capped at 9999 in tick and spent on upgrades.
     */
    private int score = 0;
    private byte fadeLevel;
    /**
     * Number of enemies spawned and not yet removed. spawnEnemy adds one and the end of a death
     * animation removes one; spawnSprite stops at missionRecord[3], and tick sizes its ranking
     * array to this count.
     */
    private byte phase = 0;
    public int nextId;
    /**
     * Number of enemies holding a side place in blocked; setDirection refuses more than
     * missionRecord[4].
     */
    private byte activeCount;
    /**
     * Side places around the player: row 0 is the left side, row 1 the right, two places each.
     */
    private boolean[][] blocked = new boolean[2][2];
    /**
     * Passes left before spawnSprite may add the next enemy.
     */
    private int frameCounter;
    public int counter;
    /**
     * Step of a scripted scene: 1 waits for the player to walk in, 2 flashes the play area, 3 ends
     * the flash, 4 has a kind 6 enemy walking in, 5 plays its entry animation and 6 follows its
     * end.
     */
    public byte sceneStep;
    /**
     * Frames left of the flash shown while sceneStep is 2.
     */
    private byte fadeTimer;
    public static Image[] images;
    private static Image backgroundImage;
    private static Image barImage;
    private static Image buttonImage;
    private static Image cursorImage;
    private static Image frameImage;
    private static Image[] hudImages;
    /**
     * Seven sprite groups indexed by actor kind; loadImagesFor loads or frees groups 1 to 6 per
     * section, and resetGame frees all of them.
     */
    private static Image[][] tileImages = new Image[7][];
    /**
     * Brightness and its step for the fade handled on screen 1.
     */
    private int fadeAlpha = 0;
    private int fadeStep = 20;
    private static Image addImage;

    private String[][] dialogTexts = {
            {" Đang tải...", "Thoát", "Xác nhận", "Chọn ngôn ngữ", "© GameSite.example 2011"},
    };

    /**
     * All menu and message text, addressed by number. Some ranges are used by arithmetic: 92 plus
     * a rating gives a rank name, 129 plus missionRecord[5] the goal text, 123 plus bonusIndex a
     * course banner, and 137 plus tipIndex a loading tip.
     */
    private String[] menuLabels = {
            "", "Tiếp theo", "Chọn", "Có", "Chỉnh sửa",
            "Quay trở lại", "Thoát", "Không", "Mặc định",
            "Đình chỉ", "Menu", "Tiếp tục",
            "Bỏ qua", "Thực hành", "Thông tin",
            "Replay", "Nhiệm vụ bắt đầu",
            "Nhiệm vụ hoàn tất", "Nhiệm vụ thất bại",
            "Kết quả nhiệm vụ", "Công tác lựa chọn",
            "Game mô tả", "Sức mạnh của",
            "Nhiệm vụ đặt", "Tùy chọn", "Giới thiệu",
            "Cài đặt phím", "Hoàn thành đường dẫn",
            "Hoàn thành câu chuyện", "Thanh menu",
            "Dạy menu", "Hoàn thành khóa học",
            "Tập luyện", "Games mới",
            "Tiếp tục trò chơi", "Download nhiều trò chơi?",
            "Âm thanh", "Khối lượng", "Cài đặt phím",
            "Rung", "Riêng", "Mặc định",
            "Thiết lập lại Tất cả",
            "Thiết lập lại Task",
            " Trả nhiệm vụ", "Chọn công tác",
            "Để tiếp tục nhiệm vụ", "Thoát",
            "Khóa", "Tiếp tục khóa học",
            "Trả khóa học",
            "Bỏ qua Học",
            "Sức mạnh của",
            "Thiếu một quả bóng màu đỏ của năng lượng.",
            "Các ban đầu thiết lập lại tất cả các nút?",
            "Button", "Hành động đã được quy định", "Chọn hành động bạn muốn chỉnh sửa.",
            "Bấm nút mà bạn muốn chỉ định.",
            "Thoát trò chơi, ghé thăm GameSite.example",
            "Thiết lập lại tất cả các nhiệm vụ và vai trò của dữ liệu?",
            "Sẽ thiết lập lại tiến độ công việc?$ Nâng cấp vũ khí của bạn với các quả bóng màu đỏ của năng lượng sẽ không bị xóa.",
            "Thanh kiếm của cuộc nổi dậy", "Ebony và Ivory",

            "", "?", "Cấp", "Yêu cầu", "Hiện tại",
            "Vũ khí đạt mức cao nhất.",
            "Mở", "Đóng", "Phong cách:", "Chấn thương:", "Đánh giá",
            "Nhiệm vụ", "Đã bị khoá", "Tự do lựa chọn", "Tiết kiệm ...",
            "Hoặc", "OK", "\"", "\"", "Việc giải phóng cơ thể của ma quỷ!",
            "PEGI & USK 16+", "Trên",
            "Tiếp theo", "Còn lại",
            "Quyền", "Gươm",
            "Súng",
            "Bước", "Tốt",
            "Lính mới mô\u0323", "Mới bắt đầu", "Mạnh mẽ",
            "Nguô\u0323i", "Thạc sĩ", "Daren",

            "Version:",
            "Developed and distributed\nby EXAMPLE STUDIOS",
            "Support:", "", "Nhiệm vụ",
            "要完成本游戏,您必须达成每关限定的条件,例如:清除所有敌人,收集球体,存活或找寻某物品.您清除越多关卡,越多的任务将被解锁.您只需达成任务的条件即可过关,然而真正的挑战在于您以怎样的任务评价过关!",
            "Với khoản",
            "\"Ngay cả phần\"là một loạt các thủ đoạn của các phím mũi tên để tấn công đặc biệt. Bạn có thể tìm hiểu làm thế nào để hiển thị giảng dạy của mình với phần cuộc tấn công.",
            "Phong cách phân tích",
            "Bạn sẽ có được phong cách của đánh giá là một hiển thị cho bạn có những kỹ năng và thẩm mỹ của các cầu thủ chiến đấu đồng thời. Để tăng cường nó, bạn phải tấn công.",
            "Nâng cấp vũ khí",
            "Bạn có thể được thu thập trong chuyến đi đến một quả bóng màu đỏ của năng lượng và tăng sức mạnh của trang để nâng cấp vũ khí.",
            "Cài đặt phím",
            "Bạn có thể nhập các nút từ trang Tùy chọn, thiết lập các trang, bạn có thể xem hoặc thiết lập các hoạt động chính.",
            "Trợ giúp",
            "Vào dạy và học như thế nào để hiển thị các phần điều khiển kết nối cơ bản của Dante.",
            "Đây không phải là con đường duy nhất $ Quay lại. Cho quá khứ và mở ra một cách hoàn toàn mới.",
            "Hoàn thành câu chuyện!$ Cảm ơn bạn đã hỗ trợ của bạn.",
            "Trang tiếp theo về khóa học này hoặc đào tạo lại.",
            "Thoát tập luyện?",
            "Điều kiện:",
            "Đình chỉ",
            "Thoát khỏi công việc này?", "Re-play của nhiệm vụ?",

            "Ba phần Zhanji", "Jici", "Cao", "Bước smash hit", "Chụp từ trên không", "Phong cách",
            "Tiêu diệt tất cả các kẻ thù", "# quả bóng thu năng lượng", "Tìm các mục", "Clear # kẻ thù", "Live!",
            "Trong thời hạn.", "Thể chất suy giảm theo thời gian.", "Trong tình trạng bị thương.",

            "Thu thập các quả bóng màu đỏ của năng lượng, bạn có thể sử dụng chúng để nâng cấp vũ khí.",
            "Bộ sưu tập của quả bóng năng lượng xanh có thể khôi phục năng lượng của bạn.",
            "Spear về sức mạnh của thanh kiếm của bạn không mạnh nhưng có thể được hiệu quả với các kẻ thù ở khoảng cách xa.",
            "Bạn có thể phá hủy bức tượng bằng sắt hoặc để có được mặt hàng năng lượng như bóng.",
            "Thay đổi phong cách của bạn tấn công để có được một đánh giá cao hơn.",
            "Bạn có thể thiết lập các tùy chọn trong các nút điều khiển tự.",
            "Đừng quên để nghiên cứu phương pháp giảng dạy thao tác Dante.",
            "Di chuyển bất cứ lúc nào, điều này sẽ làm cho bạn khó khăn để đánh kẻ thù của bạn.",
            "Bạn có thể làm cho một cuộc tấn công nhảy để thoát khỏi nguy hiểm.",
            "Khi bạn được bao quanh Jici là một cuộc tấn công mạnh mẽ.",
            "Khi sức chịu đựng của bạn để duy trì sự chú ý đến nhiệm vụ thực hiện của ngộ độc.",
            "Tăng sức mạnh của trang để nâng cấp vũ khí của bạn."

    };

    /**
     * Level titles for levels 0 to 35, followed from index 36 by the titles of the training
     * courses, indexed 36 plus bonusIndex.
     */
    private String[] itemNames = {


            "Bóng tối đóng cửa", "Máu", "Night Stalker", "Amulet đỏ", "Evil tinh thần hội trường",
            "Bàn tay của Chaos", "Cái chết từ trên cao", "Cái chết hồi chuông báo cho máu", "Phục kích",
            "Máu bi\u0323 đô\u0323c", "Heart of Darkness", "Moonlight Phantom", "Evil khí quan tâm", "Đằng sau tấm màn che",
            "Mirror của Soul", "Kiểm tra độ bền", "Sức mạnh kiểm tra", "Tốc độ kiểm tra", "Ác và độc ác",
            "Chiến đấu trong bóng tối", "Hang ổ nhện", "Hunter săn", "Máu hy sinh", "Bướm đêm", "Máu hy sinh",
            "Hedge của thùng", "Taboo cửa", "Devil Cry", "Từng bước tội ác ", "Tô\u0323i giết anh em", "Dim chiến",
            "Sức mạnh của thanh kiếm", "Bi Leite của cây đũa phép", "Trận sau nỗi đau", "Devil's nợ", "Tình anh em",

            "Ba phần Zhanji",
            "Jici",
            "Cao",
            "Bước smash hit",
            "Chụp từ trên không", "Phong cách!"
    };
    /**
     * Intro text per level, read by buildLabel with levelIndex, or 36 plus bonusIndex for a
     * training course. Text separated by "$" is split into lines when wrapped.
     */
    private String storyLines[] = {"Thành phố đã được nghe nói quỷ tấn công, Dante đã quyết định điều tra và ông cũng vừa bước. Vào thành phố mà ngay lập tức bị tấn công ...",
    /*1*/"Dante tìm thấy con đường của ông bị cản trở bởi một trường lực sáng. Từ kinh nghiệm của mình, cách duy nhất phía trước là để có được quả bóng đẫm máu của kẻ thù của năng lượng.",
    /*2*/"Bị mắc kẹt trong con hẻm tối tăm, Dante, người đã được thiết lập Hội đồng cảm quan ma quỷ bao quanh.Proud lấy ra thanh kiếm của mình về phía trước mặt họ.",
    /*3*/"Trong Dante là một lối vào phía trước để Montesquieu, Thật không may, khóa cửa sẽ chỉ mở các người đang nắm giữ một lá chắn màu đỏ.",
    /*4*/"Khi Dante đang cố gắng thông qua các hội trường, anh cảm thấy không khí dường như đã được thực hiện trong bóng tối của buổi lễ này đến ô nhiễm mùi hôi.",
    /*5*/"Dante thành một cao hơn giống như cách của chúng tôi vào phòng thờ cúng ma quỷ. Là một người khổng lồ với ánh mắt kỳ thị, như pho tượng quỷ để ngăn chặn",
    /*6*/"Trong khi Dante vào hành lang, ông nghe thấy những âm thanh của bánh răng quay. Nhìn lên, trần nhà bắt đầu rơi, nếu không dậy ra về, nhưng sẽ được cắt thành miếng.",
    /*7*/"Dante không có vẻ để xuất khẩu vào phòng giữa Ở trung tâm của bàn thờ",
    /*8*/"Thành một trần nhà rộng và cao của căn phòng, cười to Dante lưu ý rằng nhiều ma quỷ đang chờ đợi anh dù để xem xét ông",
    /*9*/"Khi Dante bước vào phòng, Như máu để thu thập các quả bóng đủ năng lượng để mở khóa cửa, nhưng khi ông Jujian đã sẵn sàng để bắt đầu tàn sát,",
    /*10*/"Dante mở một lỗ ở ngực anh như một thần tượng ngoại giáo. Ông biết rằng để vượt qua căn phòng này để tìm trái tim bị mất.",
    /*11*/"Dante có một phức tạp vào một căn phòng rộng, mái cong.anh ta phải và loại chiến đấu quỷ.",
    /*12*/"Dante bước vào phòmg,đầy mùi của xác chết. Ông bắt đầu ngửi thấy mùi qua cọc này, và không muốn chiến đấu trong trường hợp này.",
    /*13*/"但丁来到一幅画像前,一个穿着白色外袍的男子,坐在小船边并且看起来像是正直视着画像前的但丁.在画的旁边写了些字 \"冥河渡者会引渡带着鲜血之人通过冥河\".环顾四周,但丁让自己准备好面对一场即将发生的大战.",
    /*14*/"Dante thấy mình ở giữa phòng đứng một văn bản được viết bằng máu trước gương",
    /*15*/"Dante bước vào phòng trung tâm thiết lập một bức tượng con quỷ lửa đang nắm giữ một biển báo rằng:\"muốn có để vượt qua thử nghiệm sức chịu đựng.\"",
    /*16*/"Dante vào giữa phòng một thiết lập một bức tượng nặng của một con quỷ đang nắm giữ một biển báo rằng:Xem của môi trường xung quanh mình",
    /*17*/"Dante vào giữa phòng một thiết lập một bức tượng bằng đá của một con quỷ đang nắm giữ một biển báo rằng:\"muốn phải vượt qua bài kiểm tra tốc độ.\"",
    /*18*/"Dante thấy mình trong hành lang, và được bao quanh bởi Monster. Xem ra tình hình vô vọng, nhưng ông nắm chặt thanh kiếm của mình bằng cả hai tay.",
    /*19*/"Dante nhập rất tối và cái ác phòng sẽ có cảm giác vội vã đưa ra bất cứ lúc nào. Khi ông tới giữa phòng, không có nghi ngờ, ma quỷ đã bắt đầu nhóm qua cửa sổ ...",
    /*20*/"Dante thấy mình được bảo hiểm với cobwebs và động vật sống trong phần còn lại của một căn phòng rộng. ông đã sẵn sàng để chiến đấu.",
    /*21*/"Khi Dante bước vào phòng, ông nghe có tiếng đến từ bàn chân Đột nhiên,. Mũi tên đâm xuyên qua vô số từ cơ thể của mình, rằng ông đã bị thương và rất yếu. ",
    /*22*/"Dante đã bước vào một Cthulhu kỳ lạ khắc dòng chữ\"đường có thể dừng lại là khát vọng của những người tôi quay khát máu.\".",
    /*23*/"Khi Dante đang đứng bên ngoài thế giới của khủng bố, ông nhận ra cuộc sống độc đáo của ông sẽ dẫn đến ma quỷ, và chuẩn bị để chiến đấu.",
    /*24*/"Điều này là dấu hiệu của ma quỷ sẽ thu hút,Dante đã suy đoán ông có thể giải quyết những khó chịu.",
    /*25*/"Đã được về để vào phòng, Dante gặp những bức tượng sư tử chỗ Trong bệ đứng của mình đọc.\"Săn tinh thần ô uế cho thấy khả năng của bạn.\"",
    /*26*/"Dante đã đến một cánh cửa lớn, bảo vệ nó dường như là điều quan trọng. Tất nhiên, ông đã để qua thông qua một đám đông đứng ở cửa giữa anh và ma quỷ ...",
    /*27*/"Dante thành một bức tường và trần nhà tồi tàn. Nhưng cũng giống như anh trai, quỷ dữ bắt đầu xuất hiện..chiến tranh bắt đầu sụp đổ .",
    /*28*/"Sau khi nhanh chóng chạy lên cầu thang, Dante cuối cùng xuất hiện trong tầm nhìn của lý do tại sao ma quỷ là nguồn gốc của cuộc bạo động trên thế giới:một, ánh sáng kỳ lạ lạ bắn từ cửa.",
    /*29*/"Dante đến ma quỷ cho một mớ hỗn độn trong thế giới con người:anh em sinh đôi của mình, Virgil.",
    /*30*/"Nhìn xa, Dante thoáng nhìn thấy ở trong cơ cấu phân cách bởi một vết nứt của ánh sáng và màu sắc được nuốt Ông được. ",
    /*31*/"Dante cuối cùng đứng trước trung tâm chấn động này đã gây ra Khi ông vung gươm,cánh tay đau nhói -. Ông là Virgil, và tấn công của anh em sinh đôi!",
    /*32*/"Dante thấy mình phải đối mặt với bức tượng khổng lồ của Bi Leite,anh ta cần tìm một chìa khóa quan trọng để hình thành con quỷ, một cây đũa phép màu hạt dẻ.",
    /*33*/"Khi Dante đến cuối cuộc hành trình, ông thấy một ánh sáng kỳ lạ trong khu vực đang dần thu hút sức mạnh của mình.",
    /*34*/"Dante thấy mình là gốc rễ gây ra không ít khó khăn trước đó.Nhìn xung quanh, ông bắt đầu tìm kiếm một người nghi ngờ ...",
    /*35*/"Chiến đấu thông qua một loạt các quỷ, Dante dần được bao quanh. Tất cả các của một bất ngờ, kẻ thù của mình cái khác ngã xuống đất, ",
    /*36*/"Anjian chính ba lần để tấn công đối phương dùng đến ba phần của Zhanji của bạn. $ Điểm về thời gian, cố gắng làm vào ngày của bạn.",
    /*37*/"Theo chỉ đạo của bệnh thứ hai để kẻ thù của bạn dùng đến vụ ám sát.",
    /*38*/"Anjian tấn công của các hướng sau đó dùng đến cao để hạ đối phương.",
    /*39*/"Để cao để tấn công kẻ thù của bạn và sau đó không khí khi bạn nhảy đến khi nút tấn công và sau đó dùng đến nhảy Anjian kẻ thù của bạn xuống đất.",
    /*40*/"Để cao để tấn công kẻ thù của bạn và sau đó khi không khí khi bạn nhảy súng và sau đó nhấn nút để lửa tấn công các thủ đoạn không khí.",
    /*41*/". Vụ tấn công đẹp hơn của bạn, bạn sẽ nhận được phong cách cao hơn giá $ Style đánh giá là:!!!!!!!!$ Stupid Rookie $ $ $ Amazing mới bắt đầu Cool $ $ $ Master Daren $ $ ",
    /*42*/"Zhanji ba phần là một combo cơ bản về đối phương của bạn ở phía trước hoặc phía sau tất cả các hiệu ứng.",
    /*43*/"Jici là một cuộc tấn công mạnh mẽ và là di chuyển tất cả các cuộc tấn công Dante loạt các kỹ năng trong dài nhất. ",
    /*44*/"Cao và sẽ làm cho đối phương không thể di chuyển một vài giây cho sự khởi đầu hoàn hảo như là một chuỗi các cuộc tấn công.",
    /*45*/"Dùng đến một dây chuyền như vụ tấn công này là quan trọng khi đối mặt với kẻ thù mạnh mẽ.",
    /*46*/"Sau khi chụp hình tại cao, sẽ gây thiệt hại kẻ thù của bạn nhiều hơn bình thường, đây là một cách hiệu quả để làm suy yếu lực lượng đối phương.",
    /*47*/"Có vẻ như bạn đã sẵn sàng để đối mặt với trận chiến. Vì vậy, bây giờ bạn đã chơi tốt hơn thật ..."
    };
    private static Image[] menuIcons  = new Image[3];
    /**
     * Current screen, shared by run, paint and the key handlers; setState writes it as its last
     * step.
     */
    public static byte screenId = 0;
    static Font font = Font.getFont(0, 0, 8);
    /**
     * Created in loading step 2; randomInt and rollChance need it before any enemy logic runs.
     */
    private static Random random;

    private String[]       labels;
    private byte[][]       mapData;
    private int            scrollX;
    private byte           levelIndex;
    private byte           tileMode;
    /**
     * Language row from the "lg" store, picking the row of dialogTexts.
     */
    private byte           menuIndex;
    /**
     * Set by recordKey when the move a training course asks for is done; tick then ends the
     * course.
     */
    private boolean        pendingBoss;
    /**
     * Countdown of passes for the banner round states in tick.
     */
    private int            cameraX;
    private int            cooldown;
    /**
     * HUD image regions read from "stlos": per row, [3] and [4] are the width and height and [5]
     * and [6] the source x and y in hudImages[3]. Row 0 is the style banner and rows 1 and up the
     * rank pictures.
     */
    private byte[][]       animTable;
    /**
     * Eleven bytes of the current level. Used entries: [0] room record, [1] number in the "i" row
     * file, [3] enemies at once, [4] side places, [5] goal type, [6] goal count, [7] flag bits,
     * [8] time limit in tens of seconds, [9] starting health and [10] tint row of animFrames.
     */
    private byte[]         missionRecord;
    public byte[]          inventory;
    /**
     * Style rank, bgOffset / 16.
     */
    private byte           bgIndex;
    /**
     * True while the style banner is on screen; recordKey sets it when the rank rises and
     * handleEvent and resetGame clear it.
     */
    private boolean        gameOver;
    /**
     * Seconds left, counted down in tick once every 8 passes, which is about a second at 125 ms a
     * pass.
     */
    private int            elapsedSeconds;
    /**
     * Scroll direction of an animated list menu: 8 up, 16 down, 0 still. A scroll in one direction
     * blocks input in the other until updateCursor finishes it.
     */
    private int            laneCount;
    private byte           rewindFuel;
    private byte           shieldFuel;
    private byte           bombFuel;
    private byte           shakeX;
    private boolean        rewindActive;
    private boolean        shieldActive;
    /**
     * True during training courses; enemies then act as dummies and lives are not counted.
     */
    private boolean        bonusMode;
    private boolean        bonusPending;
    private boolean        bonusAvailable;
    private byte           avgTally;
    /**
     * Key map: per action row, {first key code, second key code, action bit}. 999999 as the second
     * code means no second key.
     */
    private int[][]        hitBoxes;
    /**
     * The last eight polled play events, newest first, used to detect double taps and combos.
     */
    private long[]         keyHistory;
    /**
     * Pending action bits from keyPressed, head at index 0; with one entry the newest press
     * replaces the old one.
     */
    private int[]          counts;
    /**
     * Raw code of the last key pressed; run reads it once and clears it every pass.
     */
    private int            keyCode;
    private boolean        running;
    /**
     * Pass counter, used as a clock for blinking, timers and the tick stamp of hits.
     */
    public int             buttons;
    private boolean        musicEnabled;
    private boolean        paused;
    /**
     * How far the style banner has slid in from the right, capped at 96.
     */
    private int            bannerSlide;
    private int            levelProgress;
    private boolean        readyUp;
    private boolean        loading;
    private int            selectedIndex;
    /**
     * menuLabels indexes of the left and right soft key labels drawn by paint.
     */
    private int[]          pair;
    /**
     * True once every level is cleared; level selection then moves freely and ending texts are
     * skipped.
     */
    private boolean        complete;
    private byte           maxUpgradeCost;
    private byte           costIndex;
    private int            stageTimer;
    private int            bonusTimer;
    private int            multiplier;
    private int            hiScore;
    private byte           stageIndex;
    private int            tickCounter;
    private byte           mode;
    /**
     * Set when the player takes a hit; run clears it with one vibration when vibration is on.
     */
    private boolean        invincible;
    private boolean[]      unlocked;
    private boolean        shaking;

    // ─────────────────────────────────────────────────────────────────────────
    //  Constructor
    // ─────────────────────────────────────────────────────────────────────────

    GameScreen() {
        // false keeps key events delivered to keyPressed and keyReleased, which the play keys
        // depend on.
        super(false);
        // Tint rows {red, green, blue, flag} chosen by missionRecord[10]; row 0 is unused because
        // a zero value means no tint.
        animFrames = new byte[][] {
            { 0,0,0,0 },
            { 60,-40,-40,0 },
            { -20,40,-20,0 },
            { 0,0,80,0 },
            { -30,-20,10,1 }
        };
        cooldowns      = new byte[36];
        flags          = new byte[2];
        hitBoxes       = new int[7][3];
        keyHistory     = new long[8];
        counts         = new int[1];
        // -1 means no screen change is pending for run.
        lastDir        = -1;
        selectedIndex  = -1;
        pair           = new int[2];
        menuOffset     = -1;
        keyBuffer      = new byte[5];
        costIndex      = 0;
        multiplier     = 1;
        // Screen entered from each main menu row when selected, indexed by cursor.
        actionIds      = new byte[] { 32, 5, 5, 22, 13, 6, 14 };
        Controller.soundOn = true;
        unlocked       = new boolean[4];
        shaking        = false;

        // Takes the whole display, which the fixed 240-wide layout in paint assumes.
        setFullScreenMode(true);
    }

    // Shifts the move history by one and stores the newest move with the current tick.
    private void recordPosition(Actor actor, int dir) {
        // Shifts every row down one place so the oldest falls off; row 0 then gets the player's
        // attack state and the pass count at which it landed, which isStuck compares.
        for (int i = actor.history.length - 1; i > 0; i--) {
            actor.history[i][0] = actor.history[i-1][0];
            actor.history[i][1] = actor.history[i-1][1];
        }
        actor.history[0][0] = dir;
        actor.history[0][1] = buttons;
    }

    /**
     * Decides whether an enemy hit with a nonzero variant breaks away instead of standing up: more
     * than two hits within the last 16 passes, or the newest move repeated on at least the next
     * two rows. Either way updateBounds picks a retreat point and state 12 sends it there. For
     * example, hits at passes 98, 95 and 90 with buttons at 100 give three in the window and
     * return true. Training dummies never break away.
     */
    private boolean isStuck(Actor actor) {
        if (bonusMode) return false;

        // non-zero moves within the last 16 ticks
        Actor chk = actor;
        int count = 0;
        // The loop stops at the first row older than 16 passes, so one old row hides all older
        // ones.
        for (int i = 0; i < chk.history.length && chk.history[i][1] > buttons - 16; i++) {
            if (chk.history[i][0] != 0) count++;
        }
        if (count > 2) {
            updateBounds(actor, player);
            actor.changeState((byte) 0xC, (byte) 0);
            return true;
        }

        // repeats of the latest move
        count = 0;
        Actor chk2pass = actor;
        int lastDir = chk2pass.history[0][0];
        for (int i = 1; i < chk2pass.history.length && chk2pass.history[i][0] == lastDir; i++) {
            count++;
        }
        if (count > 1) {
            updateBounds(actor, player);
            actor.changeState((byte) 0xC, (byte) 0);
            return true;
        }
        return false;
    }

    private static boolean rollChance(byte threshold) {
        // Math.abs of the remainder gives 0 to 99, so a threshold of 40 is true on 40 of 100
        // values; 0 or less is never true and 100 or more always is.
        int roll = Math.abs(random.nextInt() % 100);
        return roll < threshold;
    }

    /**
     * Builds a live enemy of kind type at x, with y as height and style as depth. It starts in
     * state 13 (frame 0 for kind 5, -1 otherwise), faces the player, and takes health from
     * animTimings index 0, speed from index 2 and attack chances from indices 15 to 19. Kinds 5
     * and 6 also get chances from indices 26 to 28. phase counts the enemy even before it is
     * stored in a slot.
     */
    private Actor spawnEnemy(byte type, int x, int y, int style, byte dir, byte variant) {
        Actor actor = null;
        try {
            actor = new Actor(this);
            // Kind 3 uses item image 4 for its shots, every other kind uses image 3.
            Image bullet = (type == 3) ? images[4] : images[3];
            actor.init(type, tileImages[type], bullet);
            actor.changeState((byte) 0xD, (type == 5) ? (byte) 0 : (byte) -1);
            actor.setPosition(x, y, style);
            // 64 means facing right, the same value as the right key bit.
            if (player.x > x) actor.facing = 64;
            actor.id = nextId++;
            actor.alive = true;
            actor.variant = variant;
            actor.health = animTimings[type][actor.variant][0];
            phase++;
            actor.speed = animTimings[type][actor.variant][2];
            // -1 means no side place yet; setDirection fills it.
            actor.slot = -1;

            // types 5 and 6 carry three extra timing entries at indices 26..28
            if (type == 6 || type == 5) {
                actor.cooldowns  = new byte[8];
                actor.chances  = new byte[8];
                actor.history = new int[4][2];
                actor.chances[0] = animTimings[type][actor.variant][15];
                actor.chances[1] = animTimings[type][actor.variant][16];
                actor.chances[2] = animTimings[type][actor.variant][17];
                actor.chances[3] = animTimings[type][actor.variant][18];
                actor.chances[4] = animTimings[type][actor.variant][19];
                actor.chances[5] = animTimings[type][actor.variant][26];
                actor.chances[6] = animTimings[type][actor.variant][27];
                actor.chances[7] = animTimings[type][actor.variant][28];
            } else {
                actor.cooldowns  = new byte[5];
                actor.chances  = new byte[5];
                actor.history = new int[4][2];
                actor.chances[0] = animTimings[type][actor.variant][15];
                actor.chances[1] = animTimings[type][actor.variant][16];
                actor.chances[2] = animTimings[type][actor.variant][17];
                actor.chances[3] = animTimings[type][actor.variant][18];
                actor.chances[4] = animTimings[type][actor.variant][19];
            }
        } catch (Exception e) {
            // The stack trace is printed and whatever was built so far is returned.
            e.printStackTrace();
        }
        return actor;
    }

    /**
     * Builds a pickup at x, height y and depth style, with kind attr and value dir. State 0 marks
     * the pop-out phase; tick counts its frame up before it can be collected or drawn toward the
     * player.
     */
    private Actor spawnShot(int x, int y, int style, byte dir, byte attr) {
        Actor actor = null;
        try {
            actor = new Actor(this);
            actor.setPosition(x, y, style);
            actor.kind = attr;
            actor.alive = true;
            actor.id = nextId++;
            actor.state = 0;
            actor.frame = 0;
            actor.value = dir;
        } catch (Exception e) {
        }
        return actor;
    }

    /**
     * Makes a kind 18 copy of a kind 5 enemy 180 units above it, facing the same way. tick flies
     * it toward the player at 44 per pass and removes it on arrival.
     */
    private Actor cloneActor(Actor proto) {
        Actor actor = null;
        try {
            actor = new Actor(this);
            actor.setPosition(proto.x, proto.height + 180, proto.depth);
            actor.kind = 18;
            actor.facing = proto.facing;
            actor.anim = 19;
            actor.frame = 16;
            actor.alive = true;
            actor.speed = 10;
            actor.variant = proto.variant;
            actor.id = nextId++;
        } catch (Exception e) {
        }
        return actor;
    }

    /**
     * Uses x and depth only, so jumping does not change an enemy's rank in tick.
     */
    private static int distanceSquared(Actor ax, Actor bx) {
        int dx = ax.x - bx.x;
        int dy = ax.depth - bx.depth;
        return dx * dx + dy * dy;
    }

	/**
	 * Style meter 0 to 127 (rank is this / 16). Hits on the player reset it to 0 and it decays
	 * each pass down to -8.
	 */
	private int bgOffset;

	/**
	 * Round state in tick: 0 start banner, 1 play, 2 section cleared so the player may walk on, 3
	 * success banner, 4 failure banner, 5 and 6 their handling, 7 course finished banner, 8 and 9
	 * course finished text.
	 */
	private byte state;
	/**
	 * Starts at 100 each level and loses the same damage as health; at the end fuel * 6 / 100
	 * becomes the health rating bonusA.
	 */
	private byte fuel;

	/**
	 * Applies an enemy attack to the player. If the player can be hit, or the attack is state 17
	 * which ignores that, a spark is shown, damage animTimings[kind][variant][3] is taken from
	 * health and fuel, the reaction is chosen from the attacker's state, and the player becomes
	 * unhittable until its reaction ends. Otherwise, while active is set, it only pushes the
	 * player. Returns true when damage was applied.
	 */
	private boolean handleEvent(Actor actor) {
		if (player.hittable || actor.state == 17) {
			// Spark at the player's screen x and top, measured from the play centre, raised by the
			// standing offset of kind 0.
			this.pushInput(player.x - (stage.section * 240), -(player.height / 2) + player.depth - actionTable[0][0]);

			// After the success banner starts, hits still knock the player about but cost nothing.
			if (this.state != 3) {
				this.player.health -= animTimings[actor.kind][actor.variant][3];

				this.fuel -= animTimings[actor.kind][actor.variant][3];
				if (this.fuel < 0) {
					this.fuel = 0;
				}
				if (this.player.health <= 0) {
					this.player.health = 0;
				}
			}

			// The push is cleared so that only a state 11 hit slides the player.
			this.player.pushX = 0;

			//The player's reaction depends on the attacker's action
			if (actor.state == 11) {
				// A lunge knocks the player 32 in the direction the attacker faces; kind 3
				// variants 0 and 1 cause a light flinch (10) instead of a knockdown (11).
				this.player.pushX = (actor.facing == 64 ? 32 : -32);

				if (actor.kind == 3 && actor.variant < 2) {
					this.player.changeState((byte) 10, (byte) 0);
				} else {
					this.player.changeState((byte) 11, (byte) 0);
				}
			} else if (actor.state == 16) {

				this.player.changeState((byte) 12, (byte) 0);
				// A rising attack launches the player: the upward speed plus a height above 0
				// keeps the landing check in tick from firing at once.
				this.player.speedY = 125;
				this.player.height++;

			} else {

				if (actor.state == 17) {

					this.player.changeState((byte) 11, (byte) 0);
					// lift -125 makes the gravity step add -160 a pass, slamming the player down.
					this.player.lift = (-125);
				} else {
					this.player.changeState((byte) 10, (byte) 0);
				}
			}

			// Clearing the style meter and banner here is what makes a hit cost the player their
			// style rank.
			this.player.hittable = false;
			// run vibrates once for this when vibration is on.
			this.invincible = true;
			this.bgOffset = 0;
			this.gameOver = false;


			return true;
		} else {
			if (this.active) {

				// A blocked hit only pushes the player 16 and sometimes bounces them up to 79
				// units a pass.
				this.player.pushX = ((actor.facing == 64) ? (16) : (-16));
				if (this.rollChance((byte) 40)) {
					this.player.speedY = this.randomInt(80);
				}

				this.pushInput(player.x - (stage.section * 240) - frameSetB[16][0][0], frameSetB[16][0][1] - player.height / 2 + player.depth - actionTable[0][1]);
			}
		}

		return false;
	}

	/**
	 * 64 faces right and 32 left, the same values as the direction key bits.
	 */
	private static void faceTarget(Actor actor, Actor target) {
		if (actor.x < target.x) {
			actor.facing = 64;
		} else {
			actor.facing = 32;
		}
	}

	/**
	 * Point beside the target where the actor wants to stand: half the sum of the max and min
	 * melee reach, or three quarters of that half for kind 4, on the left when the actor holds
	 * side 0. For kind 1, row {100, 40} gives 70, so a side 0 enemy aims at target.x - 70.
	 */
	private static int computeTargetX(Actor actor, Actor target, short refs[]) {
		//Compute Target Position

		int offsetFront;
		if (actor.kind == 4) {
			offsetFront = ((refs[0] + refs[1]) / 4) * 3;
		} else {
			offsetFront = ((refs[0] + refs[1]) / 2);
		}

		offsetFront = (actor.slot == 0 ? -offsetFront : offsetFront);

		return (target.x + offsetFront);
	}

	private static boolean isSameRow(Actor actor, Actor target) {
		// Same 240-wide section; for non-negative x this means the same screen.
		if (actor.x / 240 == target.x / 240) {
			return true;
		}
		return false;
	}

	/**
	 * Moves the actor toward its stand-off point by at most speed on each axis. Depth only changes
	 * while the gap is at least refs[2], and a diagonal step is cut to 7/10 on both axes. Example:
	 * speed 10, x gap 30, depth gap 25 with refs[2] 20 gives steps of 10 and 10, cut to 7 and 7.
	 */
	private void stepToward(Actor actor, Actor target, short refs[], byte speed) {
		int targetX = computeTargetX(actor, target, refs);
		int deltaX = Math.abs(targetX - actor.x);
		int deltaZ = Math.abs(target.depth - actor.depth);

		//Move actor (At Correct Speed)
		int stepX = deltaX < speed ? deltaX : speed;
		int stepZ = deltaZ < speed ? deltaZ : speed;
		deltaX = (actor.x < targetX ? stepX : -stepX);

		if (actor.depth < target.depth) {
			deltaZ = (target.depth - actor.depth >= refs[2] ? stepZ : 0);
		} else {
			deltaZ = (actor.depth - target.depth >= refs[2] ? -stepZ : 0);
		}

		if (deltaX != 0 && deltaZ != 0) {
			deltaX = (7 * deltaX / 10);
			deltaZ = (7 * deltaZ / 10);
		}

		actor.x += deltaX;
		actor.depth += deltaZ;
	}

	/**
	 * Moves x, depth and height toward the target by at most horizontalSpeed each and returns true
	 * only if no axis was outside tolerance at the start of the call, so it reports arrival on the
	 * call after the last step. With tolerance 0 every axis counts as outside and the result is
	 * always false.
	 */
	private static boolean moveTowards(Actor actor, int targetX, int targetHeight, int targetZ, int tolerance, int horizontalSpeed) {
		boolean flag = true;

		int da = Math.abs(actor.x - targetX);
		if (da >= tolerance) {
			flag = false;
			if (actor.x < targetX) {
				actor.x += horizontalSpeed < da ? horizontalSpeed : da;
			} else {
				actor.x -= horizontalSpeed < da ? horizontalSpeed : da;
			}
		}
		da = Math.abs(actor.depth - targetZ);
		if (da >= tolerance) {
			flag = false;
			if (actor.depth < targetZ) {
				actor.depth += horizontalSpeed < da ? horizontalSpeed : da;
			} else {
				actor.depth -= horizontalSpeed < da ? horizontalSpeed : da;
			}
		}
		if (actor.kind == 8 || actor.kind == 9) //These types change height twice as fast
		{
			// Height then moves at twice the given speed.
			horizontalSpeed <<= 1;
		}
		da = Math.abs(actor.height - targetHeight);
		if (da >= tolerance) {
			flag = false;
			if (actor.height < targetHeight) {
				actor.height += horizontalSpeed < da ? horizontalSpeed : da;
			} else {
				actor.height -= horizontalSpeed < da ? horizontalSpeed : da;
			}
		}
		return flag;
	}

	/**
	 * Sets cooldown slot index to a value from range up to base - 1; base must exceed range, since
	 * randomInt divides by base - range. Example: range 100 and base 110 give 100 to 109 passes.
	 */
	private static void setEdge(Actor actor, int index, int range, int base) {
		actor.cooldowns[index] = (byte) (randomInt(base - range) + range);
	}

	/**
	 * A slot at zero or below means that action may start again.
	 */
	private static boolean isAxisZero(Actor actor, int axisIndex) {
		if (actor.cooldowns[axisIndex] <= 0) {
			return true;
		}
		return false;
	}
    /**
     * Goal counter of the level: for goal type 3 enemies left to defeat, for type 1 orb value left
     * to collect, otherwise 1. Reaching 0 ends the level as a success.
     */
    private int lives;

    // Per-frame AI, animation and movement step for one non-player actor.
    private void updateActor(Actor actor) {
        // Training dummies get cooldown slot 0 refilled to 100 to 109 every pass, so they seldom
        // start an attack.
        if (bonusMode) {
            setEdge(actor, 0, 100, 110);
        }
        Actor self = actor;
        GameScreen screen = this;
        // Clones of kind 18 keep their cooldowns.
        if (self.kind != 18) {
            Actor cooling = self;
            for (int slot = 0; slot < cooling.cooldowns.length; slot++) {
                if (cooling.cooldowns[slot] > 0) {
                    cooling.cooldowns[slot]--;
                }
            }
        }
        // An enemy with no health that is back on the ground starts dying, unless it is already
        // knocked down (5) or dying (9).
        if (self.health <= 0 && self.height <= 0 && self.state != 5 && self.state != 9) {
            self.changeState((byte) 9, (byte) -1);
        }
        switch (self.state) {
            case 0:
                // A kind 4 enemy inside the reach of the player's first attack teleports away on
                // 10% of passes.
                if (self.kind == 4 && isInRange(screen.player, self, actorStats[0][0]) && rollChance((byte) 10)) {
                    screen.placeActorInView(self);
                    self.warpState = -1;
                    self.engaged = true;
                    self.changeState((byte) 1, (byte) 0);
                    break;
                }
                faceTarget(self, screen.player);
                if (isAxisZero(self, 0)) {
                    // With a side place it goes to state 1 to take it up, except that kind 4 may
                    // give its place back on chances[0].
                    if (self.slot != -1) {
                        if (self.kind == 4 && rollChance(self.chances[0])) {
                            screen.clearDirection(self);
                        } else {
                            self.changeState((byte) 1, (byte) -1);
                        }
                    } else if (self.kind != 4) {
                        Actor target = screen.player;
                        Actor chaser = self;
                        GameScreen caller = screen;
                        int reach = (actorStats[chaser.kind][0][0] - actorStats[chaser.kind][0][1]) / 2 + 10;
                        int offset;
                        int gap;
                        if (chaser.x < target.x) {
                            offset = -reach;
                            gap = target.x + offset - chaser.x;
                        } else {
                            offset = reach;
                            gap = chaser.x - (target.x + reach);
                        }
                        if (gap > reach) {
                            if (!rollChance(chaser.chances[0])) {
                                moveTowards(chaser, target.x + offset, chaser.height, chaser.depth, 5, chaser.speed / 2);
                            }
                            if (chaser.anim != 1) {
                                chaser.anim = 1;
                                chaser.frame = 0;
                            }
                        } else if (chaser.anim != 0) {
                            chaser.anim = 0;
                            chaser.frame = 0;
                        }
                    }
                }
                break;
            case 1:
            case 3:
                faceTarget(self, screen.player);
                // Inside melee reach, and not halfway through a teleport.
                if (canHitTarget(self, screen.player, actorStats[self.kind][0]) && self.warpState != -1) {
                    // Kinds 5 and 6 may run to the other side when the player stands in the half
                    // of the screen on their side, if a place is free there.
                    if (!self.rushing && (self.kind == 6 || self.kind == 5) && rollChance(self.chances[4])
                            && (screen.toScreenX(screen.player) < 120 && self.slot == 0 || screen.toScreenX(screen.player) > 120 && self.slot == 1)) {
                        if (self.slot == 0 && (!screen.blocked[1][0] || !screen.blocked[1][1])) {
                            screen.clearDirection(self);
                            screen.setDirection(self, 1);
                            self.rushing = true;
                            if (self.kind != 6 && self.kind != 5) {
                                break;
                            }
                            self.engaged = false;
                            break;
                        }
                        if (self.slot == 1 && (!screen.blocked[0][0] || !screen.blocked[0][1])) {
                            screen.clearDirection(self);
                            screen.setDirection(self, 0);
                            self.rushing = true;
                            if (self.kind != 6 && self.kind != 5) {
                                break;
                            }
                            self.engaged = false;
                            break;
                        }
                    }
                    // While running, each special attack has a 35% chance once its cooldown (slot
                    // 4 or 3) has expired.
                    if ((self.kind == 6 || self.kind == 5) && self.rushing) {
                        if (rollChance((byte) 35) && isAxisZero(self, 4)) {
                            self.changeState((byte) 16, (byte) 0);
                            break;
                        }
                        if (rollChance((byte) 35) && isAxisZero(self, 3)) {
                            self.changeState((byte) 15, (byte) 0);
                            break;
                        }
                    }
                    // A lunge aims 10 short of the lunge reach on this enemy's side of the player.
                    if (isFacingTarget(self, screen.player) && (self.rushing || rollChance(self.chances[3]))) {
                        self.setTarget(screen.player.x + (self.slot == 0 ? -(actorStats[self.kind][1][0] - 10) : actorStats[self.kind][1][0] - 10), 0, screen.player.depth);
                        self.changeState((byte) 14, (byte) 0);
                        self.rushing = false;
                        self.engaged = true;
                        break;
                    }
                    self.rushing = false;
                    if (self.kind != 4) {
                        self.engaged = true;
                    }
                    // With cooldown 0 expired it attacks (state 2), or for kinds 5 and 6 tries the
                    // specials on chances[6] and chances[5]; otherwise it keeps walking (state 3).
                    if (isAxisZero(self, 0)) {
                        if (self.kind == 6 || self.kind == 5) {
                            if (rollChance(self.chances[6]) && isAxisZero(self, 4)) {
                                self.changeState((byte) 16, (byte) 0);
                                break;
                            }
                            if (rollChance(self.chances[5]) && isAxisZero(self, 3)) {
                                self.changeState((byte) 15, (byte) -1);
                                break;
                            }
                        }
                        self.changeState((byte) 2, (byte) -1);
                        break;
                    }
                    self.changeState((byte) 3, (byte) -1);
                    break;
                }
                // A kind 4 enemy in the middle of a teleport only waits here.
                if (self.warpState == -1 && self.kind == 4) {
                    break;
                }
                if (self.kind == 4 && isInRange(screen.player, self, actorStats[0][0])) {
                    screen.placeActorInView(self);
                    self.warpState = -1;
                    self.engaged = true;
                    self.changeState((byte) 1, (byte) 0);
                }
                // Out of reach, the walk cooldown is rearmed from animTimings indices 6 and 11.
                setEdge(self, 0, animTimings[self.kind][self.variant][6], animTimings[self.kind][self.variant][11]);
                if (self.slot != -1) {
                    // Kinds 5 and 6 may summon (state 18) when the player is in the same section
                    // and within row 3 reach; kind 5 also places a clone in the first free prop
                    // slot.
                    if ((self.kind == 6 || self.kind == 5) && !self.rushing && isSameRow(self, screen.player) && canHitTarget(self, screen.player, actorStats[self.kind][3]) && isAxisZero(self, 5)
                            && rollChance(self.chances[7])) {
                        setEdge(self, 5, animTimings[self.kind][self.variant][22], animTimings[self.kind][self.variant][25]);
                        self.changeState((byte) 18, (byte) -1);
                        if (self.kind == 5) {
                            Actor source = self;
                            GameScreen caller = screen;
                            for (int slot = 23; slot < 39; slot++) {
                                if (caller.actors[slot] == null) {
                                    caller.actors[slot] = caller.cloneActor(source);
                                    break;
                                }
                            }
                        }
                        break;
                    }
                    // In lunge reach and facing the player, an enemy may lunge (state 11); kinds
                    // 1, 2 and 4 leave the ground for it, and kind 3 aims straight at the player.
                    if (!self.rushing && isSameRow(self, screen.player) && isFacingTarget(self, screen.player) && canHitTarget(self, screen.player, actorStats[self.kind][1]) && isAxisZero(self, 1) && rollChance(self.chances[2])) {
                        if (self.kind == 1 || self.kind == 2 || self.kind == 4) {
                            self.speedY = 115;
                            self.height++;
                        }
                        if (self.kind == 3) {
                            self.setTarget(screen.player.x, 0, screen.player.depth);
                        } else {
                            self.setTarget(computeTargetX(self, screen.player, actorStats[self.kind][0]), 0, screen.player.depth);
                        }
                        self.changeState((byte) 11, (byte) -1);
                        setEdge(self, 1, animTimings[self.kind][self.variant][8], animTimings[self.kind][self.variant][13]);
                        setEdge(self, 0, animTimings[self.kind][self.variant][5], animTimings[self.kind][self.variant][10]);
                    } else if (!self.rushing && Math.abs(self.x - screen.player.x) > actorStats[self.kind][0][0] + actorStats[self.kind][0][0] / 2 && isAxisZero(self, 2)
                            && rollChance(self.chances[1])) {
                        self.setTarget(screen.player.x, 0, screen.player.depth);
                        self.speedY = 115;
                        self.height++;
                        setEdge(self, 2, animTimings[self.kind][self.variant][9], animTimings[self.kind][self.variant][14]);
                        self.changeState((byte) 10, (byte) -1);
                    } else {
                        // Otherwise kind 4 in state 1 either teleports near the player or aims
                        // beside it, and in state 3 lands on its stored target and enters state
                        // 13.
                        if (self.kind == 4) {
                            if (self.state == 1) {
                                if (rollChance((byte) 50)) {
                                    screen.placeActorInView(self);
                                } else {
                                    self.setTarget(computeTargetX(self, screen.player, actorStats[self.kind][0]), 0, screen.player.depth);
                                }
                            } else {
                                self.x = self.targetX;
                                self.height = self.targetY;
                                self.depth = self.targetZ;
                                moveTowards(self, self.targetX, self.targetY, self.targetZ, 5, self.speed);
                                self.changeState((byte) 13, (byte) -1);
                            }
                        } else {
                            self.changeState((byte) 1, (byte) -1);
                        }
                        if ((self.rushing || !rollChance(self.chances[0])) && self.kind != 4) {
                            if (self.kind != 1 && self.kind != 2) {
                                screen.stepToward(self, screen.player, actorStats[self.kind][0], self.rushing ? (byte) (self.speed << 1) : self.speed);
                            } else {
                                // Step speed follows the walk frame: slow on frames 0/3, fast on 2/5.
                                byte step = (byte) (self.speed / 3 << 1);
                                if (self.frame != 0 && self.frame != 3) {
                                    if (self.frame == 2 || self.frame == 5) {
                                        step = (byte) (self.speed * 3 / 2);
                                    }
                                } else {
                                    step = (byte) (self.speed / 3);
                                }
                                screen.stepToward(self, screen.player, actorStats[self.kind][0], self.rushing ? (byte) (step << 1) : step);
                            }
                        }
                    }
                } else {
                    // Without a side place it goes back to idling.
                    self.changeState((byte) 0, (byte) -1);
                }
                faceTarget(self, screen.player);
                break;
            case 2:
                faceTarget(self, screen.player);
                // A basic attack lands on frame 1 only, then rearms cooldown 0.
                if (self.frame == 1) {
                    if (canHitTarget(self, screen.player, actorStats[self.kind][0])) {
                        screen.handleEvent(self);
                    }
                    setEdge(self, 0, animTimings[self.kind][self.variant][5], animTimings[self.kind][self.variant][10]);
                }
                break;
            case 8:
                // A juggled enemy recovers once it is within 35 of the ground.
                if (self.height - 35 <= 0) {
                    self.changeState((byte) 0, (byte) -1);
                }
                break;
            case 10:
                screen.stepToward(self, screen.player, actorStats[self.kind][0], self.speed);
                break;
            case 11:
                faceTarget(self, screen.player);
                // Kinds other than 3, 5 and 6 only travel during a lunge; on arrival a nonzero
                // variant clears all cooldowns so it attacks at once.
                if (self.kind != 3 && self.kind != 6 && self.kind != 5) {
                    if (moveTowards(self, self.targetX, self.targetY, self.targetZ, 5, animTimings[self.kind][self.variant][1])) {
                        if (self.variant != 0) {
                            Actor cooling = self;
                            for (int slot = 0; slot < cooling.cooldowns.length; slot++) {
                                cooling.cooldowns[slot] = 0;
                            }
                            self.changeState((byte) 2, (byte) 0);
                        } else if (isAxisZero(self, 0)) {
                            self.changeState((byte) 2, (byte) 0);
                        } else {
                            self.changeState((byte) 0, (byte) 0);
                        }
                    }
                    break;
                }
                // Kinds 3, 5 and 6 can hit with row 2 reach on the way.
                if (canHitTarget(self, screen.player, actorStats[self.kind][2])) {
                    screen.handleEvent(self);
                    self.engaged = true;
                }
                if (moveTowards(self, self.targetX, self.targetY, self.targetZ, 5, animTimings[self.kind][self.variant][1])) {
                    setEdge(self, 0, animTimings[self.kind][self.variant][5], animTimings[self.kind][self.variant][10]);
                    self.engaged = true;
                    self.changeState((byte) 0, (byte) -1);
                }
                break;
            case 12:
                {
                    faceTarget(self, screen.player);
                    int speed;
                    // Retreats run at 1.5 times speed, or double for kinds 5 and 6; on arrival the
                    // enemy may take the other side as in state 1.
                    if (self.kind != 6 && self.kind != 5) {
                        speed = self.speed + self.speed / 2;
                    } else {
                        speed = self.speed << 1;
                    }
                    if (moveTowards(self, self.targetX, self.targetY, self.targetZ, 5, speed)) {
                        if (screen.toScreenX(screen.player) < 120 && self.slot == 0 || screen.toScreenX(screen.player) > 120 && self.slot == 1) {
                            if (self.slot == 0 && (!screen.blocked[1][0] || !screen.blocked[1][1])) {
                                screen.clearDirection(self);
                                screen.setDirection(self, 1);
                                self.rushing = true;
                                if (self.kind != 6 && self.kind != 5) {
                                    self.changeState((byte) 0, (byte) -1);
                                    break;
                                }
                                self.engaged = false;
                                self.changeState((byte) 0, (byte) -1);
                                break;
                            }
                            if (self.slot == 1 && (!screen.blocked[0][0] || !screen.blocked[0][1])) {
                                screen.clearDirection(self);
                                screen.setDirection(self, 0);
                                self.rushing = true;
                                if (self.kind != 6 && self.kind != 5) {
                                    self.changeState((byte) 0, (byte) -1);
                                    break;
                                }
                                self.engaged = false;
                            }
                        }
                        self.changeState((byte) 0, (byte) -1);
                    }
                    break;
                }
            case 13:
                // The entering kind 6 enemy moves to its target while sceneStep is 4, then plays
                // animation 15, whose end sets sceneStep 6.
                if (self.kind == 6 && screen.sceneStep == 4 && moveTowards(self, self.targetX, self.targetY, self.targetZ, 5, self.speed)) {
                    screen.sceneStep = 5;
                    self.changeAnim((byte) 15, (byte) -1);
                    faceTarget(self, screen.player);
                }
                if (self.kind == 5) {
                    self.changeState((byte) 0, (byte) -1);
                }
                break;
            case 14:
                if (moveTowards(self, self.targetX, self.targetY, self.targetZ, 5, self.speed)) {
                    if (canHitTarget(self, screen.player, actorStats[self.kind][1])) {
                        if (self.kind == 3) {
                            self.setTarget(screen.player.x, 0, screen.player.depth);
                        } else {
                            self.setTarget(computeTargetX(self, screen.player, actorStats[self.kind][0]), 0, screen.player.depth);
                        }
                        if (self.kind == 1 || self.kind == 2 || self.kind == 4) {
                            self.speedY = 115;
                            self.height++;
                        }
                        self.changeState((byte) 11, (byte) -1);
                    } else {
                        self.changeState((byte) 0, (byte) -1);
                    }
                }
                break;
            case 15:
                faceTarget(self, screen.player);
                if (self.frame == 1) {
                    if (canHitTarget(self, screen.player, actorStats[self.kind][0])) {
                        screen.handleEvent(self);
                    }
                    if (self.anim == 14) {
                        setEdge(self, 0, animTimings[self.kind][self.variant][5], animTimings[self.kind][self.variant][10]);
                    }
                }
                break;
            // There is no break after this case, so the state 17 checks below also run in this
            // pass.
            case 16:
                if (self.frame == 1) {
                    if (canHitTarget(self, screen.player, actorStats[self.kind][0])) {
                        screen.handleEvent(self);
                    }
                    self.speedY = 125;
                    self.height++;
                    self.changeState((byte) 17, (byte) -1);
                }
            case 17:
                // Frame 0 keeps the enemy rising; frame 2 drives it down with lift -125 and lands
                // the hit.
                if (self.frame == 0) {
                    self.speedY = 125;
                    break;
                }
                if (self.frame == 2) {
                    self.lift = -125;
                    if (canHitTarget(self, screen.player, actorStats[self.kind][0])) {
                        screen.handleEvent(self);
                        setEdge(self, 4, animTimings[self.kind][self.variant][21], animTimings[self.kind][self.variant][24]);
                    }
                }
                break;
            case 18:
                // A summon hits on frame 1 without a reach test; handleEvent still checks whether
                // the player can be hit.
                if (self.frame == 1) {
                    screen.handleEvent(self);
                }
                break;
            default:
                break;
        }
        Actor mover = actor;
        GameScreen owner = this;
        // Advances the frame of the current animation and may change state. A break out of this
        // labelled block skips the push, gravity and edge handling that follow it.
        update: {
            switch (mover.anim) {
                case 0:
                case 1:
                    if (mover.state == 1) {
                        // At the end of the walk in state 1, a teleporting kind 4 appears at its
                        // target and enters state 13; other kind 4 enemies switch to state 3.
                        if (++mover.frame >= charAnims[mover.kind][mover.anim].length) {
                            if (mover.warpState == -1 && mover.kind == 4) {
                                mover.warpState = 0;
                                mover.x = mover.targetX;
                                mover.height = mover.targetY;
                                mover.depth = mover.targetZ;
                                moveTowards(mover, mover.targetX, mover.targetY, mover.targetZ, 5, mover.speed);
                                mover.changeState((byte) 13, (byte) 0);
                                faceTarget(mover, owner.player);
                                break update;
                            }
                            if (mover.kind == 4) {
                                mover.changeState((byte) 3, (byte) 0);
                                break;
                            }
                            mover.frame = 0;
                        }
                        break;
                    }
                    if (++mover.frame >= charAnims[mover.kind][mover.anim].length) {
                        mover.frame = 0;
                    }
                    break;
                case 2:
                    if (++mover.frame >= charAnims[mover.kind][mover.anim].length) {
                        // At the end of the attack animation kind 4 teleports again and a state 2
                        // attacker returns to idle.
                        if (mover.kind == 4) {
                            owner.placeActorInView(mover);
                            mover.warpState = -1;
                            mover.engaged = true;
                            mover.changeState((byte) 1, (byte) 0);
                            break;
                        }
                        if (mover.state == 2) {
                            mover.changeState((byte) 0, (byte) 0);
                            break;
                        }
                        mover.changeAnim((byte) 13, (byte) 0);
                    }
                    break;
                case 3:
                    // In state 6 the hit frame stays at 0.
                    if (mover.state == 6) {
                        mover.frame = 0;
                        break;
                    }
                    if (++mover.frame >= charAnims[mover.kind][mover.anim].length) {
                        // Enemies with a nonzero variant may break away through isStuck instead of
                        // going back to idle.
                        if (mover.variant != 0) {
                            if (!owner.isStuck(mover)) {
                                mover.changeState((byte) 0, (byte) 0);
                            }
                            break;
                        }
                        mover.changeState((byte) 0, (byte) 0);
                    }
                    break;
                case 4:
                    // The knockdown holds its frame in the air after the first frame; when it ends
                    // on the ground the enemy lies down (state 7).
                    if (mover.height > 0 && mover.frame > 0 || ++mover.frame < charAnims[mover.kind][mover.anim].length) {
                        break;
                    }
                    mover.frame = 0;
                    mover.changeState((byte) 7, (byte) 0);
                    break;
                case 5:
                    // The lying animation loops back into idle unless isStuck sends the enemy
                    // away.
                    if (mover.state == 7) {
                        if (++mover.frame >= charAnims[mover.kind][mover.anim].length) {
                            mover.frame = 0;
                            if (!owner.isStuck(mover)) {
                                mover.changeState((byte) 0, (byte) 0);
                            }
                        }
                        break;
                    }
                    // At the end of the death animation the enemy drops a pickup and is removed,
                    // unless it is a training dummy.
                    if (mover.state == 9 && ++mover.frame >= charAnims[mover.kind][mover.anim].length) {
                        // Dummies come back at full health instead.
                        if (owner.bonusMode) {
                            mover.changeState((byte) 0, (byte) 0);
                            mover.health = 100;
                            break update;
                        }
                        Actor dead = mover;
                        GameScreen host = owner;
                        // Goal type 3 counts defeated enemies down to 0.
                        if (owner.missionRecord[5] == 3 && --host.lives < 0) {
                            host.lives = 0;
                        }
                        // For goal type 2 the last enemy of the last section drops the goal item
                        // (kind 19) instead of an orb.
                        if (host.missionRecord[5] == 2 && host.allCleared() && host.phase == 1 && host.stage.rightSection == host.stage.lastSection) {
                            host.spawnActor(dead, host.clampToView(dead.x), 60, dead.depth, (byte) 19);
                            host.clearDirection(dead);
                            dead.alive = false;
                            host.removeActor(dead);
                            host.phase--;
                            break update;
                        }
                        // 85% of drops are kind 8, or 50% with flag 2 set so that health pickups
                        // (kind 9) come more often.
                        int spawnKind = rollChance(host.hasFlag((byte) 2) ? (byte) 50 : (byte) 85) ? 8 : 9;
                        host.spawnActor(dead, dead.x, 60, dead.depth, (byte) spawnKind);
                        host.clearDirection(dead);
                        dead.alive = false;
                        host.removeActor(dead);
                        host.phase--;
                        break update;
                    }
                    break;
                case 6:
                    if (++mover.frame >= charAnims[mover.kind][mover.anim].length) {
                        // The launch animation loops and clears lift each time it restarts.
                        mover.lift = 0;
                        mover.frame = 0;
                    }
                    break;
                case 7:
                    if (++mover.frame >= charAnims[mover.kind][mover.anim].length) {
                        // Animations 7, 8, 10 and 11 hold their last frame.
                        mover.frame = (byte) (charAnims[mover.kind][mover.anim].length - 1);
                    }
                    if (mover.height <= 0) {
                        mover.changeState((byte) 0, (byte) 0);
                    }
                    break;
                case 8:
                    if (mover.kind != 1 && mover.kind != 2 && mover.kind != 4) {
                        if (++mover.frame >= charAnims[mover.kind][mover.anim].length) {
                            mover.frame = (byte) (charAnims[mover.kind][mover.anim].length - 1);
                        }
                    } else {
                        mover.frame = 0;
                    }
                    // Kinds 3, 5 and 6 with variant above 1 stop being engaged late in animation
                    // 8, which takes them out of the player's hit loop.
                    if (mover.frame > 1 && (mover.kind == 3 || mover.kind == 6 || mover.kind == 5) && mover.variant > 1) {
                        mover.engaged = false;
                    }
                    break;
                case 9:
                    if (++mover.frame >= charAnims[mover.kind][mover.anim].length) {
                        // Kind 4 ends animation 9 by attacking if in reach, otherwise idling.
                        if (mover.kind == 4) {
                            if (canHitTarget(mover, owner.player, actorStats[mover.kind][0])) {
                                mover.changeState((byte) 2, (byte) 0);
                                break;
                            }
                            mover.changeState((byte) 0, (byte) 0);
                            break;
                        }
                        if (mover.height - 35 <= 0) {
                            mover.changeState((byte) 0, (byte) 0);
                            break;
                        }
                        mover.frame = 0;
                    }
                    break;
                case 10:
                    if (++mover.frame >= charAnims[mover.kind][mover.anim].length) {
                        mover.frame = (byte) (charAnims[mover.kind][mover.anim].length - 1);
                    }
                    break;
                case 11:
                    if (++mover.frame >= charAnims[mover.kind][mover.anim].length) {
                        mover.frame = (byte) (charAnims[mover.kind][mover.anim].length - 1);
                    }
                    if (mover.height <= 0) {
                        mover.changeState((byte) 0, (byte) 0);
                    }
                    break;
                case 12:
                    if (++mover.frame >= charAnims[mover.kind][mover.anim].length) {
                        mover.changeState((byte) 0, (byte) 0);
                    }
                    break;
                case 13:
                    if (++mover.frame >= charAnims[mover.kind][mover.anim].length) {
                        mover.changeAnim((byte) 14, (byte) 0);
                    }
                    break;
                case 14:
                    if (++mover.frame >= charAnims[mover.kind][mover.anim].length) {
                        mover.changeState((byte) 0, (byte) 0);
                    }
                    break;
                case 15:
                    if (++mover.frame >= charAnims[mover.kind][mover.anim].length) {
                        mover.changeState((byte) 0, (byte) 0);
                        // The end of the entry animation closes the scripted scene and gives a
                        // short first cooldown of 3.
                        owner.sceneStep = 6;
                        setEdge(mover, 0, 3, 4);
                    }
                    break;
                default:
                    break;
            }
            // Horizontal push decays by 8 each frame.
            if (mover.pushX != 0) {
                mover.x += mover.pushX;
                // The push shrinks by 8 toward zero each pass; 32 gives 32, 24, 16 and 8 over four
                // passes.
                mover.pushX -= mover.pushX > 0 ? 8 : -8;
            }
            // Gravity.
            if (mover.speedY - 35 >= 0 && mover.lift != -125) {
                mover.speedY -= 35;
            } else {
                mover.speedY += -35 + mover.lift;
            }
            // Landing clamps height to 0 and clears lift, and a launched enemy (state 6) returns
            // to idle.
            if ((mover.height += mover.speedY) < 0) {
                mover.height = 0;
                mover.lift = 0;
                if (mover.state == 6) {
                    mover.changeState((byte) 0, (byte) 0);
                }
            }
            // Enemies are kept 4 units inside the sections that are open.
            int leftBound = owner.stage.leftSection * 240 + 4;
            int rightBound = owner.stage.rightSection * 240 - 4;
            if (mover.x < leftBound) {
                mover.x = leftBound;
                // An enemy pinned at the edge close to the player either teleports (kind 4) or on
                // 65% of passes retreats toward the middle of the section, so it cannot be kept
                // cornered.
                if (Math.abs(mover.x - owner.player.x) < actorStats[mover.kind][0][0]) {
                    if (mover.kind == 4) {
                        owner.placeActorInView(mover);
                        mover.warpState = -1;
                        mover.engaged = true;
                        mover.changeState((byte) 1, (byte) 0);
                    } else if (mover.state != 7 && mover.state != 4 && mover.state != 5 && mover.state != 12) {
                        if (rollChance((byte) 65)) {
                            updateBounds(mover, owner.player);
                            if (mover.kind != 6 && mover.kind != 5) {
                                mover.targetX = owner.stage.section * 240 + 120;
                            }
                            mover.changeState((byte) 12, (byte) 0);
                        } else {
                            mover.changeState((byte) 0, (byte) 0);
                        }
                    }
                }
                // The movement target is clamped as well, so the enemy does not keep walking into
                // the edge.
                if (mover.targetX < leftBound) {
                    mover.targetX = leftBound;
                }
                mover.pushX = 0;
            } else if (mover.x > rightBound) {
                mover.x = rightBound;
                if (Math.abs(mover.x - owner.player.x) < actorStats[mover.kind][0][0]) {
                    if (mover.kind == 4) {
                        owner.placeActorInView(mover);
                        mover.warpState = -1;
                        mover.engaged = true;
                        mover.changeState((byte) 1, (byte) 0);
                    } else if (mover.state != 7 && mover.state != 4 && mover.state != 5 && mover.state != 12) {
                        if (rollChance((byte) 65)) {
                            updateBounds(mover, owner.player);
                            if (mover.kind != 6 && mover.kind != 5) {
                                mover.targetX = owner.stage.section * 240 + 120;
                            }
                            mover.changeState((byte) 12, (byte) 0);
                        } else {
                            mover.changeState((byte) 0, (byte) 0);
                        }
                    }
                }
                if (mover.targetX > rightBound) {
                    mover.targetX = rightBound;
                }
                mover.pushX = 0;
            }
            // Set by the player's attack; the spark is raised by the standing or knocked-down
            // offset of this kind.
            if (mover.pendingEffect != -1) {
                int heightRow;
                if (mover.anim != 5 && (mover.anim != 4 || mover.frame <= 1)) {
                    heightRow = 0;
                } else {
                    heightRow = 1;
                }
                owner.pushInput(mover.x - owner.stage.section * 240 - frameSetB[16][0][0], frameSetB[16][0][1] - mover.height / 2 + mover.depth - actionTable[mover.kind][heightRow]);
                mover.pendingEffect = -1;
            }
        }
        // Sometimes nudge apart actors that overlap on the same spot.
        if (rollChance((byte) 50)) {
            Actor crowded = actor;
            GameScreen host = this;
            // Only enemies within 10 in x and 10 in depth are moved apart, by 5 in depth, and not
            // while this one lunges.
            for (int other = 1; other < 5; other++) {
                if (host.actors[other] != null && host.actors[other].alive && host.actors[other].id != crowded.id && host.actors[other].state != 5 && host.actors[other].state != 9
                        && Math.abs(host.actors[other].x - crowded.x) < 10 && crowded.state != 11) {
                    if (host.actors[other].depth < crowded.depth) {
                        if (crowded.depth - host.actors[other].depth < 10) {
                            crowded.depth += 5;
                        }
                    } else if (host.actors[other].depth - crowded.depth < 10) {
                        crowded.depth -= 5;
                    }
                }
            }
            return;
        }
    }
    /* Số byte dữ liệu của mỗi màn trong file "missions" */
    private static final int LINES_PER_LEVEL = 11;
    /**
     * Progress value of a locked level.
     */
    private static final byte MAX_PROGRESS = 9;
    /**
     * Progress per level, 36 entries: 9 locked, 0 open and not cleared, 2 to 8 cleared with rank
     * value - 2. clearTally opens levels by turning 9 into 0.
     */
    private byte[] cooldowns;
    /**
     * The two levels offered next: flags[0] and flags[1].
     */
    private byte[] flags;

    private boolean bonusUnlocked;
    /**
     * Current training course, 0 to 5; -1 outside training.
     */
    private byte bonusIndex;

    /**
     * Set after a level has been finished; it enables main menu row 2, and row 1 then asks for
     * confirmation before use.
     */
    private boolean extraOption;
    /**
     * Horizontal scroll counters of long text lines and titles, raised by 3 per draw.
     */
    private int bonus;
    private int combo;
    /**
     * Step of the loading sequence, also used by paint to fill the progress bar.
     */
    private int loadStep;
    /**
     * Tip shown on the loading screen, 0 to 11.
     */
    private byte tipIndex;
    /**
     * Pixel offset of the list during a scroll animation.
     */
    private int menuOffset;
    /**
     * Selected menu row.
     */
    private int cursor;
    /**
     * Row shown at the centre of an animated list menu; it follows cursor one row at a time.
     */
    private int ammo;
    /**
     * Number of rows in the current menu, used for wrapping the cursor.
     */
    private int count;
    /**
     * Screen the options menu returns to.
     */
    private byte pendingAction;

    /**
     * Top line of a scrolled text box; drawTextList clamps it.
     */
    private int delay;

    /**
     * Picks a retreat point: step row 4 x away from the player, and step row 4 depth toward the
     * middle depth 60. For kind 1 at depth 40 the target depth is 72.
     */
    private static void updateBounds(Actor a, Actor player) {
        if (a.x < player.x) {
            a.targetX = a.x - actorStats[a.kind][4][0];
        } else {
            a.targetX = a.x + actorStats[a.kind][4][0];
        }
        if (a.depth < 60) {
            a.targetZ = a.depth + actorStats[a.kind][4][2];
        } else {
            a.targetZ = a.depth - actorStats[a.kind][4][2];
        }
    }

    /**
     * Places the actor on the far half of the screen from the player in both x and depth. With the
     * player at screen x 200 the new x is 10 to 119; with the player at depth 30 the new depth is
     * 54 to 115.
     */
    private void placeActorInView(Actor a) {
        int x;
        if ((x = toScreenX(player)) > 120) {
            x = randomInt(x - 90) + 10;
        } else {
            x = 240 - randomInt(240 - x - 90) - 10;
        }
        int y;
        if (player.depth > 60) {
            y = randomInt(player.depth - 24) + 4;
        } else {
            y = 120 - randomInt(120 - player.depth - 24) - 4;
        }
        a.setPosition(stage.section * 240 + x, 0, y);
    }

    /**
     * Puts a pickup into the first free slot from 6 to 21, worth byteTableB of the dropping kind;
     * when all are full nothing is added.
     */
    private void spawnActor(Actor a, int x, int y, int z, byte speed) {
        for (int i = 6; i < 22; i++) {
            if (actors[i] == null) {
                actors[i] = spawnShot(x, y, z, byteTableB[a.kind][speed == 8 ? 0 : 1], speed);
                return;
            }
        }
    }

    /**
     * True when the player is between the min and max reach, the actor is nearer its stand-off
     * point than the player (that is, on its own side), depth is within stats[2] and the player is
     * not more than stats[3] above it. Example for side 0 with row {100, 40, 20, 80}: player at
     * 200, actor at 130, so 0 from the point and 70 from the player, which is in reach.
     */
    private static boolean canHitTarget(Actor actor, Actor player, short[] stats) {
        int direction = (stats[0] + stats[1]) / 2;
        int min = player.x;
        int x = actor.slot == 0 ? -direction : direction;
        int max = Math.abs(actor.x - (min + x));
        int priority = Math.abs(actor.x - player.x);
        if (max < priority && priority > stats[1] && priority < stats[0] && Math.abs(player.depth - actor.depth) < stats[2]) {
            if (player.height < actor.height + stats[3]) {
                return true;
            }
        }
        return false;
    }

    private static boolean isFacingTarget(Actor actor, Actor player) {
        // True when the actor is on its side's half: side 0 must be left of the player and side 1
        // right.
        if (actor.slot == 0 && actor.x > player.x) {
            return false;
        }
        if (actor.slot == 1 && actor.x < player.x) {
            return false;
        }
        return true;
    }

    private void setDirection(Actor a, int direction) {
        // Direction must be 0 or 1 (blocked has two rows). The number of directed actors is capped
        // by missionRecord[4] from the level record.
        if (direction == -1 || activeCount >= missionRecord[4]) {
            return;
        }
        // Callers check that a place on the side is free before asking; if both are taken the
        // second is set again.
        if (!blocked[direction][0]) {
            blocked[direction][0] = true;
        } else {
            blocked[direction][1] = true;
        }
        activeCount = (byte) (activeCount + 1);
        a.slot = direction;
    }

    private void clearDirection(Actor a) {
        // Frees the first place if it is taken, otherwise the second.
        if (a.slot != -1) {
            if (blocked[a.slot][0]) {
                blocked[a.slot][0] = false;
            } else {
                blocked[a.slot][1] = false;
            }
            a.slot = -1;
            activeCount = (byte) (activeCount - 1);
        }
    }

    /**
     * Sets up the screen newState and stores it in screenId last, so each case still sees the
     * screen being left. Text scrolling is reset first: with bonus and combo at -21 and 3 added
     * per draw, long lines wait seven draws before scrolling, and delay 0 puts text boxes back to
     * their top. Cases 4 and 32 fall through into 2 and 7.
     */
    private void setState(byte newState) {
        bonus = -21;
        combo = -21;
        delay = 0;
        switch (newState) {
            case 4: {
                Controller.reset();
                count = 7;
                ammo = cursor;
                laneCount = 0;
                menuOffset = 0;
            }
            /* tiếp tục xuống case 2 */
            case 2: {
                // Soft keys show select and exit.
                setPair(2, 6);
            } break;
            case 5: {
                controller.setMode((byte) 4);
                setPair(2, 5);
                // While levels remain, the level offered first is flags[0]; flags[1] is chosen
                // when flags[0] is already cleared and flags[1] is open.
                if (!complete) {
                    if (cooldowns[flags[0]] >= 2 && cooldowns[flags[0]] <= 8 && cooldowns[flags[1]] != 9) {
                        levelIndex = flags[1];
                    } else {
                        levelIndex = flags[0];
                    }
                } else {
                    // With every level cleared, the average rank is shown and the choice is free.
                    computeAverage();
                    if (levelIndex < 0 || levelIndex > 35) {
                        levelIndex = 0;
                    }
                }
            } break;
            case 6: {
                // Help pages are joined with "$" between lines and " $ " between sections before
                // wrapping.
                setWrappedText(menuLabels[103] + "$" + menuLabels[104] + "$ $" + menuLabels[105] + "$" + menuLabels[106] + "$ $" + menuLabels[107] + "$" + menuLabels[108] + "$ $" + menuLabels[109] + "$" + menuLabels[110] + "$ $" + menuLabels[111] + "$" + menuLabels[112] + "$ $" + menuLabels[113] + "$" + menuLabels[114], 220);
                setPair(0, 5);
            } break;
            case 32: {
                // The next training course; the course records sit after the 36 level records.
                bonusIndex++;
                bonusMode = true;
                levelIndex = (byte) 36;
            }
            /* tiếp tục xuống case 7 */
            case 7: {
                InputStream is = null;
                try {
                    is = getClass().getResourceAsStream(new StringBuffer().append("/").append("missions").toString());
                    // Skips the 11-byte records of the earlier levels, then reads this level's
                    // record.
                    byte[] lines = new byte[levelIndex * LINES_PER_LEVEL];
                    is.read(lines, 0, lines.length);
                    missionRecord = new byte[LINES_PER_LEVEL];
                    is.read(missionRecord, 0, missionRecord.length);
                } catch (Exception exception) {
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (Exception exception) {
                    }
                }
                controller.setMode((byte) 4);
                if (newState == 7) {
                    setPair(1, 5);
                    // A level shows its intro text; a course shows its lesson from index 36
                    // onward.
                    buildLabel(levelIndex);
                } else {
                    // The first course, before it is unlocked from the menu, also offers the back
                    // key.
                    if ((bonusIndex == 0) && (!bonusUnlocked)) {
                        setPair(1, 5);
                    } else {
                        setPair(1, 0);
                    }
                    buildLabel(36 + bonusIndex);
                }
                // The background is redrawn at random when arriving from level selection.
                if ((screenId == (byte) 5) || (backgroundImage == null)) {
                    loadBackground();
                }
            } break;
            case 8: {
                buildStatusText(false);
            } break;
            case 9: {
                setPair(2, 5);
                cursor = 1;
            } break;
            case 10: {
                // The soft key for buying only shows while the chosen weapon is below level 4.
                byte temp = (byte) (cursor == 0 ? gameState : difficulty);
                if (temp < (byte) 4) {
                    setPair(2, 5);
                } else {
                    setPair(0, 5);
                }
            } break;
            case 11: {
                // Confirmation text, with a blank line above and below.
                setWrappedText(" $" + menuLabels[64] + menuLabels[52] + " " + (cursor == 0 ? menuLabels[62] : menuLabels[63]) + menuLabels[65] + "$ ", 220);
                setPair(3, 7);
            } break;
            case 12: {
                setWrappedText(" $" + menuLabels[53] + "$ ", 220);
                setPair(0, 5);
            } break;
            case 13: {
                // Remembers the pause or main menu so the options screen can go back to it.
                if (screenId == 42) {
                    pendingAction = screenId;
                } else if (screenId == 4) {
                    pendingAction = screenId;
                } else if (screenId == 35) {
                    pendingAction = screenId;
                }
                setPair(2, 5);
                cursor = 1;
                count = 4;
            } break;
            case 14: {
                String[] stringArray = new String[12];
                stringArray[0] = "Tên Games";
                stringArray[1] = "Cry quỷ(phiên bản GameStudio)";
                stringArray[2] = "Phiên bản";
                stringArray[3] = DMC2DMIDlet.instance.getAppProperty("MIDlet-Version");
                stringArray[4] = "Phát triển";
                stringArray[5] = "GameStudio";
                stringArray[6] = "Việt hóa";
                stringArray[7] = "Wapsite portal.example";
                stringArray[8] = "Điện thoại Dịch vụ khách hàng";
                stringArray[9] = "+00-000.000.000";
                stringArray[10] = "E-mail Dịch vụ";
                stringArray[11] = "support@portal.example";
                String[] credits = stringArray;
                // Credits are wrapped, and the support line is added as a scrolling line at the
                // end.
                labels = BitmapFontUtil.wrapStringArray(credits, 220, 1);
                String[] newLabels = new String[labels.length + 1];
                System.arraycopy(labels, 0, newLabels, 0, labels.length);
                newLabels[labels.length] = "[scr]" + menuLabels[102];
                labels = newLabels;
                setPair(0, 5);
            } break;
            case 15: {
                controller.setMode((byte) 4);
                setPair(1, 15);
            } break;
            case 16: {
                setPair(4, 5);
                // From the options or reset screens the key list starts at its first binding row.
                if ((screenId == 13) || (screenId == 19)) {
                    cursor = 1;
                    ammo = 1;
                    laneCount = 0;
                    menuOffset = 0;
                }
                count = 14;
            } break;
            case 17: {
                setPair(8, 5);
            } break;
            case 18: {
                setPair(0, 5);
            } break;
            case 19: {
                setPair(3, 7);
                setWrappedText(" $" + menuLabels[54] + "$ ", 220);
            } break;
            case 20: {
                setPair(7, 3);
                setWrappedText(" $" + menuLabels[59] + "$ ", 220);
            } break;
            case 21: {
                loadBackground();
                if (screenId == 4) {
                    cursor = 0;
                }
                setPair(2, 5);
            } break;
            case 23: {
                setPair(0, 5);
                setWrappedText("Go to the video games section of the portal", 220);
            } break;
            case 24: {
                player.keys = 0;
                tipIndex += (byte) 1;
                // Tips cycle through 12 entries.
                if (tipIndex >= 12) {
                    tipIndex = 0;
                }
                String text = menuLabels[81] + menuLabels[137 + tipIndex] + menuLabels[82];
                setWrappedText(text, 208);
                int padding;
                // Short tips are centred by adding blank lines before them and wrapping again.
                if ((padding = (Constants.LINES_PER_PAGE - labels.length) / 2) > 0) {
                    for (int i = 0; i < padding; i++) {
                        text = " $" + text;
                    }
                    setWrappedText(text, 208);
                }
                setPair(0, 0);
                // run increments loadStep before calling changeState, so the first load step is 0.
                loadStep = -1;
            } break;
            case 25: {
                setPair(2, 0);
                count = 1;
            } break;
            case 26: {
                controller.setMode((byte) 4);
                count = 3;
                cursor = 0;
                setPair(2, 0);
            } break;
            case 27:
            case 28: {
                setPair(3, 7);
            } break;
            case 30: {
                setPair(1, 0);
                setWrappedText(menuLabels[115], 220);
            } break;
            case 31: {
                setPair(1, 0);
                setWrappedText(menuLabels[116], 220);
            } break;
            case 33: {
                resetGame();
                buildLabel(36 + bonusIndex + 6);
                setPair(1, 0);
            } break;
            case 34: {
                setPair(11, 0);
                buildLabel(36 + bonusIndex);
                Controller.reset();
            } break;
            case 35:
            case 42: {
                controller.setMode((byte) 4);
                if (screenId == 40) {
                    cursor = 0;
                }
                // The pause menu of a course has an extra row while courses remain.
                count = bonusMode && bonusIndex < 5 ? 5 : 4;
                setPair(2, 5);
            } break;
            case 36: {
                setPair(3, 7);
                setWrappedText(" $" + menuLabels[118] + "$ ", 220);
            } break;
            case 40: {
                // In a course the soft keys depend on whether its end text is showing.
                if (bonusMode) {
                    bonusUnlocked = false;
                    if (state != 8 && state != 9) {
                        setPair(10, 14);
                    } else {
                        setPair(10, 1);
                    }
                    controller.setMode((byte) 4);
                    break;
                }
                setPair(10, 9);
                // Normal play sets the controller mode from the room's first byte.
                controller.setMode(buffer[0]);
            } break;
            case 41: {
                buildStatusText(true);
                Controller.reset();
                setPair(11, 0);
            } break;
            case 43: {
                setPair(3, 7);
                setWrappedText(" $" + menuLabels[122] + "$ ", 220);
            } break;
            case 44: {
                setPair(3, 7);
                setWrappedText(" $" + menuLabels[121] + "$ ", 220);
            } break;
            case 45: {
                try {
                    // Screen 45 needs this image; without it the application closes.
                    addImage = Image.createImage("/add.png");
                    setPair(2, 6);
                } catch (Exception exception) {
                    shutdown();
                }
            } break;
            case 56: {
                setPair(11, 0);
            } break;
            default:
                break;
        }
        // Stored last so paint and run only see the new screen after its setup is done.
        screenId = newState;
    }

    /**
     * Stops sound, waits briefly and asks the MIDlet instance to quit.
     */
    private void shutdown() {
        if (controller != null) {
            Controller.reset();
        }
        System.gc();
        try {
            Thread.sleep(10L);
        } catch (InterruptedException exception) {
        }
        DMC2DMIDlet.instance.quit();
    }

    private void initMenu() {
        camera = new BitmapFontUtil();
        camera.loadResources();
        // The language row comes from the "lg" record store.
        menuIndex = loadLastLevel();
    }

    private void resetProgress() {
        // Locks every level, then opens the first tier.
        for (int i = 0; i < 36; i++) {
            cooldowns[i] = MAX_PROGRESS;
        }
        chooseLayout();
        flags[0] = 0;
        flags[1] = 0;
        levelIndex = 0;
        extraOption = false;
        complete = false;
    }
    public final int toScreenX(Actor a) {
        // Screen x of an actor inside the current 240-wide section.
        return a.x - stage.section * 240;
    }
    public static int getTopY(Actor a) {
        // Screen y of the actor's top: half the height above its depth line.
        return -(a.height / 2) + a.depth;
    }
    /**
     * Takes the oldest pending action bit and shifts the rest; with one entry this returns it and
     * clears it.
     */
    private int pollEvent() {
        int i = counts[0];
        counts[counts.length - 1] = 0;
        for (int j = 0; j < counts.length - 1; j++) {
            counts[j] = counts[j + 1];
        }
        return i;
    }
    private void clearQueue() {
        for (int i = 0; i < counts.length; i++) {
            counts[i] = 0;
        }
    }

    /**
     * True when b lies ahead of a, between c[1] and c[0] in the direction a faces, within c[2] in
     * depth, and not more than c[3] above a. With the player facing right and row {88, 0, 20, 80},
     * an enemy 50 ahead and 10 off in depth is hit; one 100 ahead is not.
     */
    private static boolean isInRange(Actor a, Actor b, short[] c) {
        if (a.facing == 64) {
            if (b.x - a.x > c[0]) {
                return false;
            }
            if (b.x - a.x < c[1]) {
                return false;
            }
        } else {
            if (a.x - b.x > c[0]) {
                return false;
            }
            if (a.x - b.x < c[1]) {
                return false;
            }
        }
        if (Math.abs(b.depth - a.depth) > c[2]) {
            return false;
        }
        if (a.height < b.height && Math.abs(b.height - a.height) > c[3]) {
            return false;
        }
        return true;
    }

    /**
     * Keeps x 4 units inside the screen section the camera shows.
     */
    private int clampToView(int x) {
        int min = stage.section * 240 + 4;
        int max = stage.section * 240 + 240 - 4;
        if (x < min) {
            x = min;
        } else if (x > max) {
            x = max;
        }
        return x;
    }
    /**
     * Newest event first; index 7 falls off.
     */
    private void pushKey(int keyCode) {
        for (int i = keyHistory.length - 1; i > 0; i--) {
            keyHistory[i] = keyHistory[i - 1];
        }
        keyHistory[0] = (long) keyCode;
    }
    /**
     * True if any of the last range events shares a bit with keyCode; a match clears the history
     * so a double tap cannot be counted twice.
     */
    private boolean isKeyPressed(int keyCode, int k, int range) {
        for (int i = 0; i < range; i++) {
            if ((keyHistory[i] & keyCode) != 0L) {
                clearKeyHistory();
                return true;
            }
        }
        return false;
    }
    private void clearKeyHistory() {
        for (int i = 0; i < keyHistory.length; i++) {
            keyHistory[i] = 0L;
        }
    }
    private void setAnimState(byte x) {
        // The player enters the state stored by setPlayerState, and the frame is set to x; -1
        // makes the next frame advance land on 0.
        player.state = player.nextState;
        player.nextState = 0;
        player.frame = x;
    }
    /**
     * Moves a toward (x, y) unless a prop other than kind 7 is within 24 in x and 12 in depth of
     * that point. Then a is set against the prop instead: 12 away in depth if it already overlaps
     * in x, otherwise 24 away in x.
     */
    private void resolveCollision(Actor a, int x, int y) {
        int i;
        boolean b = false;
        for (i = 23; i < 39; i++) {
            if (actors[i] != null) {
                if (actors[i].kind != 7) {
                    if (Math.abs(actors[i].x - x) < 24 && Math.abs(actors[i].depth - y) < 12) {
                        if (Math.abs(a.x - actors[i].x) < 24) {
                            if (a.depth < actors[i].depth) {
                                a.depth = actors[i].depth - 12;
                            } else {
                                a.depth = actors[i].depth + 12;
                            }
                            b = true;
                        } else {
                            if (a.x < actors[i].x) {
                                a.x = actors[i].x - 24;
                            } else {
                                a.x = actors[i].x + 24;
                            }
                            b = true;
                        }
                    }
                }
            }
        }
        if (!b) {
            a.x = x;
            a.depth = y;
        }
    }
    private void initPlayer() {
        // Loads group 0 when needed and binds it to the player with item image 3.
        loadImageGroup(0);
        player.init((byte) 0, tileImages[0], images[3]);
    }
    /**
     * A held left or right moves distance in x; a held up or down moves distance in depth, halved
     * when also moving sideways. With 14, right and up give +14 in x and -7 in depth.
     */
    private void movePlayer(int distance) {
        int step = 1;
        int x = player.x;
        int y = player.depth;
        if ((player.keys & 64) != 0) {
            x = player.x + distance;
            step = 2;
        } else if ((player.keys & 32) != 0) {
            x = player.x - distance;
            step = 2;
        }
        if ((player.keys & 8) != 0) {
            y = player.depth - distance / step;
        } else if ((player.keys & 16) != 0) {
            y = player.depth + distance / step;
        }
        resolveCollision(player, x, y);
    }
    /**
     * Jumping from idle, walk or state 7 gives upward speed 125 and lifts height above 0 so the
     * landing check does not fire at once. Continuing a walk keeps its frame so the cycle does not
     * restart.
     */
    private void setPlayerState(byte next, byte current) {
        player.nextState = next;
        switch (player.state) {
            case 0:
            case 1:
            case 7:
                if (player.nextState == 2) {
                    player.speedY = 125;
                    player.height++;
                }
                break;
            default:
                break;
        }
        if (player.state == 1 && player.nextState == 1) {
            setAnimState(player.frame);
        } else {
            setAnimState(current);
        }
    }
	/**
	 * Set when the player's knockdown ends with no health; tick then fails the level.
	 */
	private boolean playerDefeated;
	/**
	 * Step of the ground combo, 0 to 2, giving attack states 3 to 5.
	 */
	private byte comboStep;
	/**
	 * Highest rank since the meter last dropped a rank.
	 */
	private byte lastBg;
	/**
	 * Highest style rank reached this level.
	 */
	private byte energy;
	private boolean drainSlowed;
	/**
	 * Passes since the last scored move, set to 24 by recordKey; reaching 0 clears drainSlowed.
	 */
	private int timer;
	/**
	 * Set when the player passes the right edge while the section is cleared; the next tick opens
	 * the next part of the stage.
	 */
	private boolean isLoaded;
	/**
	 * Health rating of the level, 0 to 6.
	 */
	private byte bonusA;
	/**
	 * Final rank of the level, 0 to 6, stored as cooldowns value + 2.
	 */
	private byte bonusB;


	/**
	 * One play pass. It first finishes loading a new section if needed and runs the round states,
	 * then checks the win and loss rules, reads the queued action into a player state, resolves
	 * attacks on the resolving frame, applies physics and edges, and updates the style meter. It
	 * then spawns, ranks the enemies by distance and assigns their sides, runs updateActor on
	 * slots 1 to 4, and moves pickups and props.
	 */
	private void tick() {
		if (this.isLoaded) {
			this.isLoaded = false;

			(this.stage).prepare();
			(this.stage).build();
			// Bits of the section select sprite groups; 16 starts a scripted scene and 32 spawns
			// at once.
			int attrs = (this.stage).getImageFlags();
			(this.stage).screen.loadImagesFor(attrs);

			if ((attrs & 16) != 0) {
				(this.stage).screen.sceneStep = 1;
			} else {
				(this.stage).screen.sceneStep = 0;
			}

			if ((attrs & 32) != 0) {
				(this.stage).screen.frameCounter = 0;
				(this.stage).screen.spawnSprite();
			}
			// The new section is playable right away.
			this.state = 1;
		}

		if (this.state == 0) {
			// Start banner for cameraX passes; nothing else moves meanwhile.
			if (--this.cameraX <= 0) {
				this.state = 1;
			}

			return;
		}
		if (this.state == 3) {
			if (--this.cameraX <= 0) {
				this.state = 5;
			}
		} else if (this.state == 4) {
			if (--this.cameraX <= 0) {
				this.state = 6;
			}
		} else if (this.state == 7) {
			if (--this.cameraX <= 0) {
				setWrappedText(menuLabels[117], 220);
				this.state = 8;
				setPair(13, 1);
			}
		} else {
			if (this.state == 5) {
				resetGame();
				Controller.reset();
				this.extraOption = true;
				// Ratings at success. With fuel 50 and highest rank 5, bonusA = 3 and energy
				// becomes 4, so bonusB = 3 and the level is stored as 5 unless it already holds a
				// higher value.
				this.bonusA = (byte) Math.max((this.fuel * 6) / 100, 0);
				this.energy = (byte) Math.max(this.energy - 1, 0);
				this.bonusB = (byte) ((this.energy + this.bonusA) / 2);
				this.bonusB = (this.bonusB > 6) ? 6 : ((this.bonusB < 0) ? 0 : this.bonusB);

				if (this.cooldowns[this.levelIndex] < (this.bonusB + 2)) {
					this.cooldowns[this.levelIndex] = (byte) (this.bonusB + 2);
				}

				byte v = this.levelIndex;
				int row = 0;
				int col = 0;

				// row of levelIndex when entries are laid out as a triangle (1, 2, 3, ... per row)
				for (int r = 1; col <= v; r++) {
					row++;
					col += r;
				}

				this.flags[0] = (byte) (v + row);
				this.flags[1] = (byte) (v + row + 1);

				// Past the last level the offer wraps to 0.
				if (this.flags[0] > 35) {
					this.flags[0] = 0;
				}

				if (this.flags[1] > 35) {
					this.flags[1] = 0;
				}

				chooseLayout();
				// Saves and shows the result screen; a course goes to its end text instead.
				resetTo((byte) 15);

				if (this.bonusMode) {
					setState((byte) 33);
				} else {
					resetTo((byte) 15);
				}

				return;
			}
			// Failure cleans up and opens the retry menu.
			if (this.state == 6) {
				resetGame();
				Controller.reset();
				setState((byte) 26);
				return;
			}
			// Outcomes are checked in this order; the first that matches starts its 16-pass
			// banner.
			if (this.bonusMode && this.pendingBoss) {
				this.pendingBoss = false;
				this.state = 7;
				this.cameraX = 16;
			} else if ((this.missionRecord[5] == 4) && (this.elapsedSeconds <= 0)) {
				this.cameraX = 16;
				this.state = 3;
			} else if ((!this.bonusMode && this.playerDefeated) || (this.elapsedSeconds <= 0)) {
				this.cameraX = 16;
				this.state = 4;
			} else if (!this.bonusMode && (this.lives <= 0)) {
				this.cameraX = 16;
				this.state = 3;
			} else if (!this.bonusMode && allCleared() && (this.phase == 0)) {
				// On the last section a cleared screen finishes the level unless missionRecord[5] is
				// 2. Elsewhere, state 2 lets the player walk on to the next section.
				if ((this.stage).rightSection == (this.stage).lastSection) {
					if (this.missionRecord[5] != 2) {
						this.cameraX = 16;
						this.state = 3;
					}
				} else {
					this.state = 2;
				}
			}
		}

		// Once every 8 passes.
		if (hasFlag((byte) 1) && (this.buttons % 8 == 0)) {
			this.elapsedSeconds--;

			if (this.elapsedSeconds < 0) {
				this.elapsedSeconds = 0;
			}
		}

		// The drain takes one health every 4 passes.
		if (hasFlag((byte) 2) && (this.buttons % 4 == 0)) {
			this.player.health--;
		}

		// At 0 health the player is knocked down, and the end of that animation sets
		// playerDefeated.
		if ((this.player.health <= 0) && (this.player.state != 11)) {
			this.player.changeState((byte) 11, (byte) -1);
		}

		if ((this.player.state == 1) && (this.player.keys == 0)) {
			setPlayerState((byte) 0, (byte) -1);
		}

		int keyEvent;

		// New actions are read only while standing or walking.
		if ((this.player.state == 1) || (this.player.state == 0)) {
			if ((keyEvent = pollEvent()) != 0) {
				switch (keyEvent) {
				case 1:
					// Attack right after pressing the facing direction (within the last 3 events)
					// gives the dash attack, state 7. An attack within the last 6 events moves the
					// combo on; comboStep wraps after 2, giving states 3, 4 and 5.
					if (isKeyPressed(this.player.facing, 0, 3)) {
						setPlayerState((byte) 7, (byte) -1);
					} else {
						if (isKeyPressed(1, 0, 6)) {
							this.comboStep++;

							if (this.comboStep >= 3) {
								this.comboStep = 0;
							}
						} else {
							this.comboStep = 0;
						}

						setPlayerState((byte) (3 + this.comboStep), (byte) -1);
					}

					break;

				case 2:
					setPlayerState((byte) 9, (byte) -1);
					break;

				case 4:
					// Jumping needs the player on the ground.
					if (this.player.height <= 0) {
						setPlayerState((byte) 2, (byte) -1);
					}

					break;

				case 8:
				case 16:
					setPlayerState((byte) 1, (byte) -1);
					break;

				case 32:
				case 64:
					this.player.facing = keyEvent;

					// Tapping a direction twice within 3 events dashes (state 6) with a push of
					// 24.
					if (isKeyPressed(keyEvent, 0, 3)) {
						this.player.pushX = (this.player.facing == 64) ? 24 : -24;
						setPlayerState((byte) 6, (byte) -1);
					} else {
						setPlayerState((byte) 1, (byte) -1);
					}

					break;
				}
			} else if ((this.player.state == 0) && (this.player.keys != 0)) {
				setPlayerState((byte) 1, (byte) -1);
			}

			// The event, or 0 if none, goes into the history used by the double tap checks.
			pushKey(keyEvent);
		} else {
			pushKey(0);
		}

		keyEvent = this.counts[0];

		// Shooting on the ground while pressing away from the facing direction gives a recoil push
		// of 16 backward.
		if ((this.player.state == 9) && (((keyEvent == 32) && (this.player.facing != 32)) || ((keyEvent == 64) && (this.player.facing != 64))) && (this.player.height == 0)) {
			pollEvent();
			this.player.pushX = (this.player.facing != 64) ? 16 : -16;
		}
		
		// In the air, the gun key fires (state 9) with lift 30, which slows the fall.
		if ((this.player.state == 2) && (this.counts[0] == 2)) {
			pollEvent();
			this.player.lift = 30;
			setPlayerState((byte) 9, (byte) -1);
		} else if ((this.player.state == 2) && (this.counts[0] == 1)) {
			pollEvent();

			// Attack in the air slams down (state 8) when high above 130 or already falling,
			// otherwise slashes (state 5).
			if ((this.player.height > 130) || (this.player.speedY < 0)) {
				this.player.speedY = 135;
				this.player.lift = -125;
				setPlayerState((byte) 8, (byte) -1);
			} else {
				setPlayerState((byte) 5, (byte) -1);
			}
		}

		// only attacks and the hurt/down actions fall through to the frame advance below
		frameUpdate: {
			switch (this.player.state) {
			case 0:
				this.player.frame = 0;
				this.player.hittable = true;
				break frameUpdate;

			// Walking moves 14 a pass and loops its frames.
			case 1:
				this.player.step();
				movePlayer(14);

				if (++this.player.frame >= charAnims[0][this.player.state].length) {
					this.player.frame = 0;
				}

				break frameUpdate;

			case 2:
				this.player.step();
				this.player.frame = 0;

				// A jump turns into idle on landing, and moves 9 a pass while in the air.
				if (this.player.height == 0) {
					setAnimState((byte) 0);
				} else {
					movePlayer(9);
				}

				break frameUpdate;

			case 6:
			case 3:
			case 4:
			case 5:
			case 7:
			case 8:
			case 9:
				// Hits resolve only on the frame hitFrames[action]. Action 6 resolves on every frame
				// after its first. This break leaves only the switch, so the frame still advances
				// below.
				if (((this.player.state != 6) || (this.player.frame <= 0)) && (this.player.frame != hitFrames[this.player.state])) {
					break;
				}

				// isThrow marks a gun hit; sweepHits collects grounded enemies a gun shot passes
				// through.
				boolean isThrow = false;
				boolean[] sweepHits = null;
				byte comboBonus = 0;

				if (this.player.state == 9) {
					sweepHits = new boolean[5];
				}

				// Hits only engaged enemies in slots 1 to 4 that are inside the reach row of this
				// attack.
				for (int k = 1; k < 5; k++) {
					if ((this.actors[k] != null) && this.actors[k].alive && this.actors[k].engaged && isInRange(this.player, this.actors[k], actorStats[0][this.player.state - 3])) {
						// A hit enemy's attack cooldown is rearmed from animTimings indices 7 and
						// 12, so it staggers.
						setEdge(this.actors[k], 0, animTimings[this.actors[k].kind][this.actors[k].variant][7], animTimings[this.actors[k].kind][this.actors[k].variant][12]);

						this.actors[k].pendingEffect = 0;

						switch (this.player.state) {
						case 7:
							this.actors[k].changeState((byte) 6, (byte) -1);
							this.actors[k].speedY = 125;
							this.actors[k].height++;
							// Move ids for recordKey: 0 dash, 1 launch, 2 slam, 3 air juggle shot,
							// 4 ground slash, 5 air slash, 6 combo, 7 any gun hit.
							recordKey((byte) 1);
							break;

						case 5:
							if ((this.actors[k].kind != 3) || (this.actors[k].variant == 0)) {
								this.actors[k].changeState((byte) 5, (byte) -1);
							} else {
								this.actors[k].changeState((byte) 4, (byte) -1);
							}
							this.actors[k].pushX = (this.player.facing == 64) ? 16 : -16;

							if (this.player.height > 0) {
								recordKey((byte) 5);
							} else {
								recordKey((byte) 4);
							}

							break;

						case 9:
							isThrow = true;

							// Grounded enemies are kept for the nearest-target pass below; a
							// launched one (state 6) is juggled with lift 30 and takes the extra
							// comboBonus.
							if (this.actors[k].state != 6) {
								sweepHits[k] = true;
							} else {
								this.actors[k].changeState((byte) 8, (byte) -1);
								this.actors[k].lift = 30;
								recordKey((byte) 3);
								comboBonus = this.difficultyTable[1][0][this.difficulty];
							}

							recordKey((byte) 7);
							break;

						case 8:
							// A slam drives a launched enemy down hard.
							if (this.actors[k].state == 6) {
								this.actors[k].lift = -125;
							}

							this.actors[k].changeState((byte) 5, (byte) 0);
							recordKey((byte) 2);
							break;

						case 6:
							if ((this.actors[k].state != 4) && (this.actors[k].state != 5)) {
								this.actors[k].pushX = (this.player.facing == 64) ? 32 : -32;

								if ((this.actors[k].kind == 3) && (this.actors[k].variant != 0)) {
									this.actors[k].changeState((byte) 4, (byte) 0);
								} else {
									this.actors[k].changeState((byte) 5, (byte) 0);
								}
							}

							recordKey((byte) 0);

							break;

						case 3:
						case 4:
							// Kind 3 with a nonzero variant is only pushed by combo hits instead
							// of flinching.
							if ((this.actors[k].kind == 3) && (this.actors[k].variant != 0)) {
								this.actors[k].pushX = (this.player.facing == 64) ? 16 : -16;
							} else {
								this.actors[k].changeState((byte) 4, (byte) -1);
							}

							recordKey((byte) 6);	
							break;
						}

						// Damage applies here to every hit except gun hits on grounded enemies.
						if ((this.player.state != 9) || ((this.player.state == 9) && (this.actors[k].state == 6))) {
							if (this.player.state != 7) {
								recordPosition(this.actors[k], this.player.state);
							}

							// comboBonus + base damage * factor / 100. A juggle shot at second
							// weapon level 0 on factor 100 does 4 + 4 = 8; a combo hit at first
							// weapon level 1 does 13.
							this.actors[k].health -= (byte) (comboBonus + (isThrow ? this.difficultyTable[1][0][this.difficulty] : this.difficultyTable[0][0][this.gameState]) * animTimings[this.actors[k].kind][this.actors[k].variant][4] / 100);
						}
					} else if ((this.actors[k] != null) && this.actors[k].alive && ((this.actors[k].state == 7) || (this.actors[k].state == 5)) && !this.actors[k].engaged && isInRange(this.player, this.actors[k], actorStats[0][this.player.state - 3])) {
						this.actors[k].pushX = (this.player.x < this.actors[k].x) ? 8 : -8;
						this.actors[k].health -= (byte) ((isThrow ? this.difficultyTable[1][0][this.difficulty] : this.difficultyTable[0][0][this.gameState]) * animTimings[this.actors[k].kind][this.actors[k].variant][4] / 100);
						this.actors[k].pendingEffect = 1;
					}

					// Training dummies are never pushed.
					if (this.bonusMode && (this.actors[k] != null)) {
						this.actors[k].pushX = 0;
					}
				}

				short k;

				if (this.player.state == 9) {
					// of the enemies swept together, only the ones nearest the player are hit
					for (k = 1; k < 5; k++) {
						if (sweepHits[k]) {
							short j;

							for (j = 1; j < 5; j++) {
								if (sweepHits[j] && (Math.abs(this.actors[j].x - this.player.x) < Math.abs(this.actors[k].x - this.player.x)) && (Math.abs(this.actors[j].depth - this.actors[k].depth) < 8)) {
									sweepHits[k] = false;
									this.actors[k].pendingEffect = -1;
								}
							}
						}
					}

					for (k = 1; k < 5; k++) {
						if (sweepHits[k]) {
							this.actors[k].changeState((byte) 4, (byte) -1);
							if (this.player.state != 7) {
								recordPosition(this.actors[k], this.player.state);
							}

							this.actors[k].health -= (byte) (comboBonus + this.difficultyTable[1][0][this.difficulty] * animTimings[this.actors[k].kind][this.actors[k].variant][4] / 100);
						}
					}
				}

				// Props in slots 23 to 38 lose 1 health per hit.
				for (k = 23; k < 39; k++) {
					if ((this.actors[k] != null) && this.actors[k].alive && this.actors[k].hittable && isInRange(this.player, this.actors[k], actorStats[0][this.player.state - 3])) {
						this.actors[k].health--;

						// A kind 7 prop shows its damaged frame.
						if (this.actors[k].kind == 7) {
							this.actors[k].frame = 5;
						}

						if (this.actors[k].health <= 0) {
							// A destroyed kind 7 prop drops an orb (80% kind 8) and is removed;
							// the break ends this loop, so one swing destroys at most one such
							// prop.
							if (this.actors[k].kind == 7) {
								spawnActor(this.actors[k], this.actors[k].x + frameSetB[7][0][0] + 8, this.actors[k].height, this.actors[k].depth, (byte) (rollChance((byte) 80) ? 8 : 9));
								removeActor(this.actors[k]);
								break;
							} else {
								// Other props are knocked away once, drop an orb the first time
								// (status -1 marks that) and can no longer be hit.
								this.actors[k].pushX = (this.player.x < this.actors[k].x) ? 16 : -16;
								this.actors[k].speedY = 40;
								this.actors[k].height = 1;

								if (this.actors[k].status != -1) {
									spawnActor(this.actors[k], this.actors[k].x + 8, 60, this.actors[k].depth, (byte) (rollChance((byte) 80) ? 8 : 9));
								}

								this.actors[k].status = -1;
								this.actors[k].hittable = false;
							}
						} else if (this.actors[k].kind != 7) {
							// A prop that survives is pushed and cannot be hit again for 3 passes.
							this.actors[k].pushX = (this.player.x < this.actors[k].x) ? 8 : -8;
							this.actors[k].hittable = false;
							this.actors[k].action = 3;
						}
					}
				}

			// The attack cases above fall through to here; this break leaves the switch, so the
			// frame still advances below.
			case 10:
			case 11:
				break;

			case 12:
				this.player.frame = 0;

				if (this.player.height == 0) {
					setAnimState((byte) 0);
				}

				break frameUpdate;

			default:
				break frameUpdate;
			}

			// While knocked down in the air the first frame is held.
			if ((this.player.state == 11) && (this.player.height > 0) && (this.player.frame > 0)) {
				this.player.frame = 0;
			}

			// At the end of an action: the dash attack turns into a jump, a knockdown with no
			// health holds its last frame, and anything else returns to idle.
			if (++this.player.frame >= charAnims[0][this.player.state].length) {
				this.player.lift = 0;
				this.player.step();

				if (this.player.state == 7) {
					setPlayerState((byte) 2, (byte)0);
				} else if ((this.player.state != 6) && (this.player.state == 11) && (this.player.health <= 0)) {
					this.player.frame = (byte) (charAnims[0][this.player.state].length - 1);
				} else {
					setAnimState((byte) 0);
				}

				if (this.player.state == 11) {
					this.playerDefeated = true;
				}

				this.player.hittable = true;
			}
		}

		// Same gravity as enemies: -35 a pass, or -35 plus lift while lift is set or the speed is
		// below 35.
		if ((this.player.speedY - 35) >= 0 && this.player.lift != -125) {
			this.player.speedY += -35;
		} else {
			this.player.speedY += -35+this.player.lift;
		}

		this.player.height += this.player.speedY;

		if (this.player.height < 0) {
			this.player.height = 0;
			this.player.lift = 0;
		}

		// The player stays between depths 4 and 116 of the 120-deep play area.
		if (this.player.depth > 116) {
			this.player.depth = 116;
		} else if (this.player.depth < 4) {
			this.player.depth = 4;
		}

		// A push moves the player within the screen section and around props, shrinking by 8 each
		// pass.
		if (this.player.pushX != 0) {
			int j = clampToView(this.player.x + this.player.pushX);

			resolveCollision(this.player, j, this.player.depth);
			this.player.pushX += (this.player.pushX > 0) ? -8 : 8;
		}

		if (this.player.x < (4 + ((this.stage).leftSection * 240))) {
			this.player.x = 4 + ((this.stage).leftSection * 240);
		} else if (this.player.x > ((this.stage).rightSection * 240) - 4) {
			// Walking past the right edge of a cleared section loads the next part next pass.
			if (this.state == 2) {
				this.isLoaded = true;
			}

			this.player.x = ((this.stage).rightSection * 240) - 4;
		}

		Stage stage = this.stage;
		int playerX = this.player.x;

		// The camera section follows the player's 240-wide section.
		if (playerX / 240 != stage.section) {
			stage.setSection((byte) (playerX / 240));
		}

		// The first time the player walks 48 into the screen in a scripted scene, input stops and
		// the play area flashes for 3 frames.
		if ((this.sceneStep == 1) && (toScreenX(this.player) >= 48)) {

			setPlayerState((byte) 0,(byte)0);
			clearQueue();
			this.player.keys = 0;
			this.sceneStep = 2;
			this.fadeTimer = 3;
			
		}

		// The meter decays by 1 every 2 passes, or every 4 while drainSlowed is set, down to -8.
		if (this.drainSlowed) {
			if ((this.bgOffset > -8) && (this.buttons % 4 == 0)) {
				this.bgOffset--;
			}
		} else if ((this.bgOffset > -8) && (this.buttons % 2 == 0)) {
			this.bgOffset--;
		}

		if (--this.timer < 0) {
			this.timer = 0;
			this.drainSlowed = false;
		}

		this.bgIndex = (byte) (this.bgOffset / 16);

		// When the rank drops, the move history is cleared so repeated moves score again.
		if (this.bgIndex < this.lastBg) {
			this.lastBg = this.bgIndex;
			clearRecentMoves();
		}

		spawnSprite();

		// Sized by phase, which counts the live enemies held in slots 1 to 4.
		Actor[] actors = new Actor[phase];
		int i = 0;

		for (int k = 1; k < 5; k++) {
			if ((this.actors[k] != null) && this.actors[k].alive) {
				actors[i++] = this.actors[k];
			}
		}

		Actor player = this.player;

		// nearest enemies first
		for (int k = actors.length - 1; k >= 0; k--) {
			for (int j = 1; j <= k; j++) {
				int v = distanceSquared(actors[j - 1], player);
				int v0 = distanceSquared(actors[j], player);

				if (v > v0) {
					Actor a1 = actors[j - 1];

					actors[j - 1] = actors[j];
					actors[j] = a1;
				}
			}
		}

		// Sides are redone unless a lone enemy already holds a place and is not kind 4. Enemies
		// past the nearest missionRecord[4] lose their places first, except mid-lunge (states 14
		// and 11).
		if ((actors.length != 1) || (actors[0].slot == -1) || (actors[0].kind == 4)) {
			for (int k = actors.length - 1; k >= this.missionRecord[4]; k--) {
				if ((actors[k].state != 14) && (actors[k].state != 11)) {
					clearDirection(actors[k]);
				}
			}

			for (int k = 0; k < actors.length; k++) {
				if ((actors[k] != null) && actors[k].alive && (actors[k].state != 14) && (actors[k].state != 11)) {
					clearDirection(actors[k]);

					int l = -1;

					// Kinds 2 and 4 prefer the side behind the player: side 0 when facing right
					// past screen x 74, side 1 when facing left before x 166.
					if ((actors[k].kind == 4) || (actors[k].kind == 2)) {
						l = ((this.player.facing == 64) && (toScreenX(this.player) > 74) && (!this.blocked[0][0] || !this.blocked[0][1])) ? 0 : (((this.player.facing == 32) && (toScreenX(this.player) < 166) && (!this.blocked[1][0] || !this.blocked[1][1])) ? 1 : -1);
					}

					if (l == -1) {
						// Otherwise: side 0 if the enemy is on the left and side 0 is free, else
						// side 1 if free, else side 0 if free, else none.
						l = ((actors[k].x < this.player.x) && (!this.blocked[0][0] || !this.blocked[0][1])) ? 0 : ((this.blocked[1][0]) && (this.blocked[1][1]) ? ((this.blocked[0][0]) && (this.blocked[0][1]) ? (((this.blocked[1][0]) && (this.blocked[1][1])) ? -1 : 1) : 0) : 1);
					}

					if (l != -1) {
						setDirection(actors[k], l);
					}
				}
			}
		}

		for (int k = 1; k < 5; k++) {
			if ((this.actors[k] != null) && this.actors[k].alive) {
				updateActor(this.actors[k]);
			}
		}

		// Pickups: collected within 16 of the point 60 above the player.
		for (int k = 6; k < 22; k++) {
			if ((this.actors[k] != null) && this.actors[k].alive) {
				Actor actor = this.actors[k];

				if (actor.state != 0) {
					if (isNear(actor, this.player, 16, 60)) {
						if (actor.kind == 8) {
							// Kind 8 adds to the score and counts down goal type 1.
							this.score += actor.value;

							if (this.score > 9999) {
								this.score = 9999;
							}

							if ((this.missionRecord[5] == 1) && ((this.lives -= actor.value) < 0)) {
								this.lives = 0;
							}
						} else if (actor.kind == 9) {
							// Kind 9 heals, up to 100.
							if ((this.player.health + actor.value) < 100) {
								this.player.health += actor.value;
							} else {
								this.player.health = 100;
							}
						} else {
							// Any other kind is the goal item, which completes the level.
							this.lives = 0;
						}

						removeActor(actor);
					} else if ((actor.kind == 19) || isNear(actor, this.player, (actor.kind == 8) ? 64 : 36, 60)) {
						actor.slot = 0;
					}

					if (actor.slot != -1) {
						// Pulled pickups fly to the player at 24 a pass, the goal item at 12.
						moveTowards(actor, this.player.x, this.player.height + 60, this.player.depth, 0, (actor.kind != 19) ? 24 : 12);
					}
				}

				// The pop-out phase lasts 5 frames, or 9 for the goal item.
				if (actor.state == 0) {
					actor.frame++;

					if (actor.frame > ((actor.kind == 19) ? 8 : 4)) {
						actor.state = 1;
					}
				}
			}
		}

		for (int k = 23; k < 39; k++) {
			if ((this.actors[k] != null) && this.actors[k].alive) {
				Actor actor = this.actors[k];

				if (actor.kind != 7) {
					if (actor.kind == 18) {
						// Clones dive at the player and vanish on arrival within 20.
						if (moveTowards(actor, this.player.x, this.player.height + 90, this.player.depth, 20, 44)) {
							removeActor(actor);
						}
					} else {
						if (actor.pushX != 0) {
							actor.x += actor.pushX;
							actor.pushX += (actor.pushX > 0) ? -8 : 8;
						}

						// Hit props count down their no-hit time.
						actor.action--;

						if (actor.action <= 0) {
							actor.hittable = true;
						}

						actor.speedY += -35;
						actor.height += actor.speedY;

						if (actor.height < 0) {
							actor.height = 0;
							actor.lift = 0;
						}

						// A knocked prop is removed 3 frames after it lands.
						if ((actor.status == -1) && (actor.height == 0) && (++actor.frame > 3)) {
							removeActor(actor);
						} else if (actor.x < 4) {
							actor.x = 4;
							actor.pushX = 0;
						} else if (actor.x > (this.buffer[1] * 240 - 4)) {
							actor.x = this.buffer[1] * 240 - 4;
							actor.pushX = 0;
						}
					}
				}
			}
		}
	}
    /**
     * Tint rows {red, green, blue, flag} indexed by missionRecord[10].
     */
    private byte[][] animFrames;
    /**
     * Copy of complete taken when a level loads; the result screen then skips the ending texts.
     */
    private boolean musicOn;
    
    /**
     * Adds a hit spark at screen x n and y n2 below the play centre, shifting the older three down
     * and dropping the oldest.
     */
    private void pushInput(final int n, final int n2) {
		for (int i = this.counters.length - 1; i > 0; --i) {
			this.counters[i][0] = this.counters[i - 1][0];
			this.counters[i][1] = this.counters[i - 1][1];
			this.counters[i][2] = this.counters[i - 1][2];
		}
		this.counters[0][0] = n;
		this.counters[0][1] = n2;
		this.counters[0][2] = 2;
	}
    
    /**
     * Loads sprite group index once: groups 0, 5 and 6 have four sheets, group 2 two, the rest
     * one. A group stays loaded until loadImagesFor or resetGame frees it. Each sheet is tinted by
     * missionRecord[10] when that is nonzero, and an exception leaves the group partly filled.
     */
    private void loadImageGroup(int index)
    {
        try
        {
            if (tileImages[index] == null)
            {
                switch (index)
                {
                    case 0:
                    case 5:
                    case 6:
                    {
                        tileImages[index] = new Image[4];
                        break;
                    }
                    case 2:
                    {
                        tileImages[index] = new Image[2];
                        break;
                    }
                    default:
                    {
                        tileImages[index] = new Image[1];
                        break;
                    }
                }
                
                for (int i = 0; i < tileImages[index].length; i++)
                {
                    byte[] data = null;
                    
                    // Some first frames are recoloured with their own palette
                    if ((i == 0) && (index == 5))
                    {
                        // Frame 0 of groups 5 and 2 is rebuilt from a base sheet with its own
                        // palette file.
                        data = camera.loadPaletteData("/d0.png", "/vergil.plt");
                    }
                    else if ((i == 0) && (index == 2))
                    {
                        data = camera.loadPaletteData("/p0.png", "/lust.plt");
                    }
                    
                    if (index == 6)
                    {
                        // Group 6 always uses the fixed -255 tint, whatever tint missionRecord[10]
                        // selects.
                        tileImages[index][i] = camera.loadTintedImage(("/" + sheetPrefixes[index]) + i + ".png", -255, -255, -255, true);
                    }
                    else if ((i == 3) && (index == 5))
                    {
                        // Frame 3 of group 5 is never tinted.
                        tileImages[index][i] = Image.createImage("/d3.png");
                    }
                    else if ((missionRecord != null) && (missionRecord[10] != 0x0))
                    {
                        if (data != null)
                        {
                            tileImages[index][i] = BitmapFontUtil.createTintedImage(data, animFrames[missionRecord[10]][0], animFrames[missionRecord[10]][1], animFrames[missionRecord[10]][2], animFrames[missionRecord[10]][3] == 1);
                        }
                        else
                        {
                            tileImages[index][i] = camera.loadTintedImage(("/" + sheetPrefixes[index]) + i + ".png", animFrames[missionRecord[10]][0], animFrames[missionRecord[10]][1], animFrames[missionRecord[10]][2], animFrames[missionRecord[10]][3] == 1);
                        }
                    }
                    else if (data != null)
                    {
                        tileImages[index][i] = Image.createImage(data, 0x0, data.length);
                    }
                    else
                    {
                        tileImages[index][i] = Image.createImage(("/" + sheetPrefixes[index]) + i + ".png");
                    }
                }
            }
        }
        catch (Exception e)
        {}
    }
    
    /**
     * Nine HUD images h0 to h8; an error leaves the rest null.
     */
    private static void loadHudImages()
    {
        try
        {
            hudImages = new Image[9];
            for (int i = 0; i < 9; i++)
            {
                hudImages[i] = Image.createImage("/h" + i + ".png");
            }
        }
        catch (Exception e) {}
    }
    
    /**
     * Item images used for shots, sparks, and markers; an error leaves the rest null.
     */
    private void loadItemImages()
    {
        try
        {
            // Twelve item images, ig0 to ig11, tinted like the tile groups when missionRecord[10] is
            // nonzero.
            images = new Image[12];
            for (int i = 0; i < 12; i++)
            {
                if ((missionRecord != null) && (missionRecord[10] != 0x0))
                {
                    images[i] = camera.loadTintedImage(("/ig" + i) + ".png", animFrames[missionRecord[10]][0], animFrames[missionRecord[10]][1], animFrames[missionRecord[10]][2], animFrames[missionRecord[10]][3] == 1);
                }
                else
                {
                    images[i] = Image.createImage("/ig" + i + ".png");
                }
            }
        }
        catch (Exception e) {}
    }
    
	// The two header bytes give the size of the data that follows them
	public final byte[] readResourceBytes ( final String name )
	{
		InputStream in = null;
		byte[] array = null;

		try
		{
			in = this.getClass().getResourceAsStream(name);

			final byte first = (byte) in.read();
			final byte second = (byte) in.read();
			// Room for the two header bytes and 256 more plus twice each header value; headers 3
			// and 5 give 274 bytes.
			array = new byte[ 258 + (first << 1) + (second << 1) ];
			array[0] = first;
			array[1] = second;

			in.read(array, 2, array.length - 2);
		}
		catch (final Exception ex)
		{

		}
		finally
		{
			try
			{
				if (in != null)
					in.close();
			}
			catch (final Exception ex)
			{

			}
		}

		return array;
	}

	/**
	 * Reads a count byte, then for each row a length byte n and 2n data bytes; a zero length
	 * leaves that row null. Errors return what was built so far, or null.
	 */
	private byte[][] readPackedRows(final String name) {
		InputStream in = null;
		byte[][] array = null;
		try {
			in = this.getClass().getResourceAsStream("/" + name);
			final byte count = (byte) in.read();
			array = new byte[count][];
			for (int i = 0; i < count; ++i) {
				final int read;
				// A zero length leaves the row empty
				if ((read = (in.read() & 0xFF)) != 0) {
					array[i] = new byte[read << 1];
					array[i][0] = (byte)read;
					in.read(array[i], 0, array[i].length);
				}
			}
		}
		catch(final Exception e) { }
		finally {
			try {
				if (in != null) {
					in.close();
				}
			}
			catch(final Exception e2) { }
		}
		return array;
	}

    private static void loadTitleImages()
    {
        try
        {
            // Images of the level map and upgrade screens; the title images are loaded only if
            // absent.
            GameScreen.frameImage = Image.createImage("/mm.png");
            GameScreen.menuIcons[0] = Image.createImage("/wi_r.png");
            GameScreen.menuIcons[1] = Image.createImage("/wi_e.png");
            GameScreen.menuIcons[2] = Image.createImage("/ig0.png");
            if (GameScreen.buttonImage == null)
            {
                GameScreen.buttonImage = Image.createImage("/tl_dante.png");
            }
            if (GameScreen.cursorImage == null)
            {
                GameScreen.cursorImage = Image.createImage("/tl_txt.png");
            }
        }
        catch (IOException ex) {}
    }
	
	/**
	 * Reads a count byte, then for each entry a count byte, then rows of a length byte and that
	 * many big-endian shorts. A read error gives null.
	 */
	private short[][][] readShortGrid(final String name) {

		DataInputStream in = null;
		short[][][] array = null;
		try {
			in = new DataInputStream(this.getClass().getResourceAsStream("/" + name));
			array = new short[in.readByte()][][];
			for (int i = 0; i < array.length; ++i) {
				int j = 0;
				array[i] = new short[in.readByte()][];
				while (j < array[i].length) {
					final int len = in.readByte();
					array[i][j] = new short[len];
					for (int k = 0; k < array[i][j].length; ++k) {
						array[i][j][k] = in.readShort();
					}
					++j;
				}
			}
		}
		catch(final IOException ex) { array = null; }
		finally {
			try {
				in.close();
			}
			catch(final Exception ex2) { }
		}
		return array;
	}

	/**
	 * Same layout as readShortGrid with one level less and bytes for values.
	 */
	private byte[][] readByteRows(final String war) {
		DataInputStream in = null;
		byte[][] mar = null;
		try {
			in = new DataInputStream(this.getClass().getResourceAsStream("/" + war));
			int i = 0;
			mar = new byte[in.readByte()][];
			while (i < mar.length) {
				final int len = in.readByte();
				mar[i] = new byte[len];
				for (int k = 0; k < mar[i].length; ++k) {
					mar[i][k] = in.readByte();
				}
				++i;
			}
		}
		catch (final IOException ex) { mar = null; }
		finally {
			try {
				in.close();
			}
			catch (final Exception ex2) {

			}
		}
		return mar;
	}
	
	/**
	 * Same layout with four levels of nesting; a read error gives null.
	 */
	private byte[][][][] readByteCube(final String war) {
		DataInputStream in = null;
		byte[][][][] mar = null;
		try {
			in = new DataInputStream(this.getClass().getResourceAsStream("/" + war));
			int i = 0;
			mar = new byte[in.readByte()][][][];
			while (i < mar.length) {
				int j = 0;
				mar[i] = new byte[in.readByte()][][];
				while (j < mar[i].length) {
					final int len = in.readByte();
					mar[i][j] = new byte[len][];
					for (int k = 0; k < mar[i][j].length; ++k) {
						final int len2 = in.readByte();
						mar[i][j][k] = new byte[len2];
						for (int l = 0; l < mar[i][j][k].length; ++l) {
							mar[i][j][k][l] = in.readByte();
						}
					}
					++j;
				}
				++i;
			}
		}
		catch(final IOException ex) { mar = null; }
		finally {
			try {
				in.close();
			}
			catch(final Exception ex2) { }
		}
		return mar;
	}
	
	/**
	 * Clears every slot holding an actor with the same id; the player has id -1.
	 */
	private void removeActor(final Actor actor) {
		for (int n = 0; n < 40; ++n) {
			if (this.actors[n] != null && actor.id == this.actors[n].id) {
				this.actors[n] = null;
			}
		}
	}
	
	private String keyName(final int n) {
		// 999999 stands for no key and is shown as "-"; -5 takes its label from menuLabels[80].
		final int[] keyCodes = { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, -1, -2, -3, -4, -5, 42, 35, 999999 };
		final String[] keyLabels = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "^", "~", "<", ">", menuLabels[80], "*", "#", "-" };
		for (int i = 0; i < keyCodes.length; ++i) {
			if (keyCodes[i] == n) {
				return keyLabels[i];
			}
		}
		return "";
	}
	
	// Each row holds two key codes and the game action bit they map to
	private void initKeyMap() {
		// Default map. Rows 0 to 3 are the directions with bits 8 up, 16 down, 32 left, 64 right;
		// row 4 bit 1 starts attacks, row 5 bit 2 fires and row 6 bit 4 jumps, as tick reads them.
		// Each row takes a device key code and a number key code.
		this.hitBoxes[4][0] = 35;
		this.hitBoxes[5][0] = 57;
		this.hitBoxes[6][0] = 48;
		this.hitBoxes[0][0] = -1;
		this.hitBoxes[1][0] = -2;
		this.hitBoxes[2][0] = -3;
		this.hitBoxes[3][0] = -4;
		this.hitBoxes[4][1] = -5;
		this.hitBoxes[5][1] = 55;
		this.hitBoxes[6][1] = 42;
		this.hitBoxes[0][1] = 50;
		this.hitBoxes[1][1] = 56;
		this.hitBoxes[2][1] = 52;
		this.hitBoxes[3][1] = 54;
		this.hitBoxes[4][2] = 1;
		this.hitBoxes[5][2] = 2;
		this.hitBoxes[6][2] = 4;
		this.hitBoxes[0][2] = 8;
		this.hitBoxes[1][2] = 16;
		this.hitBoxes[2][2] = 32;
		this.hitBoxes[3][2] = 64;
	}
	
	/**
	 * During play, finds the action row of the key. Direction bits are held in player.keys, and
	 * pressing one clears the opposite one. Attack, gun and jump bits are queued in counts for
	 * tick, except that a jump is dropped while one is already queued or the player is airborne.
	 * The raw code is always kept for run.
	 */
	protected final void keyPressed(final int keyCode) {
        if (GameScreen.screenId == 40)
        {
            search:
            for (int i = 0; i < 7; i++)
            {
                if ((keyCode != this.hitBoxes[i][0]) && (keyCode != this.hitBoxes[i][1]))
                {
                    continue;
                }
                final int n = this.hitBoxes[i][2];
                // While sceneStep is 2 to 5 or state is 8, the press changes nothing, but keyCode
                // below is still stored.
                if ((sceneStep >= 2 && sceneStep <= 5) || state == 8)
                {
                    break;
                }
                
                switch (n)
                {
                    case 1: case 2: case 4:
                    {
                        break;
                    }
                    case 8: case 16: case 32: case 64: case 128:
                    {
                        // A knocked-down player ignores direction keys.
                        if (player.state != 11)
                        {
                            if (n == 128)
                            {
                                player.keys = 0x0;
                                break;
                            }
                            // Pressing a direction releases the opposite one
                            if (n == 32)
                            {
                                if ((player.keys & 0x40) != 0x0)
                                {
                                    player.keys ^= 0x40;
                                }
                            }
                            else if (n == 64)
                            {
                                if ((player.keys & 0x20) != 0x0)
                                {
                                    player.keys ^= 0x20;
                                }
                            }
                            else if (n == 8)
                            {
                                if ((player.keys & 0x10) != 0x0)
                                {
                                    player.keys ^= 0x10;
                                }
                            }
                            else if (n == 16 && (player.keys & 0x8) != 0x0)
                            {
                                player.keys ^= 0x8;
                            }
                            if ((player.keys & n) == 0x0)
                            {
                                player.keys |= n;
                            }
                        }
                        break;
                    }
                    default:
                    {
                        break search;
                    }
                }

                // Queue shift; with a single entry the new bit replaces the old.
                if (n == 4 && (this.counts[0] == 4 || player.state == 2))
                {
                    break;
                }
                for (int j = this.counts.length - 1; j > 0; j--)
                {
                    this.counts[j] = this.counts[j - 1];
                }
                this.counts[0] = n;
                break;
            }
        }
	
		this.keyCode = keyCode;
	}

	/**
	 * Releasing a direction key clears its held bit; release of other keys is ignored.
	 */
	protected final void keyReleased ( final int keyCode )
	{
        if (screenId == 40)
        {
            int n = 0;
            while ( n <= 3 )
            {
                if ( keyCode != hitBoxes[ n ][ 0 ] && keyCode != hitBoxes[ n ][ 1 ] )
                {
                    ++n;

                    continue;
                }

                break;
            }

            // Only the four direction keys are handled on release
            if ( n > 3 )
            {
                return;
            }

            final int n2 = hitBoxes[ n ][ 2 ];

            switch ( n2 )
            {
                case 8: case 16: case 32: case 64:
                {
                    if ( ( player.keys & n2 ) != 0 )
                    {
                        player.keys ^= n2;
                    }
                    return;

                }

                case 128:
                {
                    player.keys = 0;
                    return;

                }

                default:
                {
                    return;

                }
            }
        }
	}

	
	private static void loadBackground() {
		try {
			// Picks one of four backgrounds b0 to b3.
			GameScreen.backgroundImage = Image.createImage("/b" + randomInt(0x4) + ".png");
		}
		catch (final Exception e) {
			
		}
	}
	
	/**
	 * Clears the enemy, pickup and prop slots and the side places, input and move histories, frees
	 * every sprite group and the item images, and reloads the title images. The images array must
	 * already exist.
	 */
	private void resetGame() {

		for (int i = 1; i < 5; ++i) {
			if (this.actors[i] != null) {
				this.actors[i] = null;
			}
		}
		for (int j = 6; j < 22; ++j) {
			if (this.actors[j] != null) {
				this.actors[j] = null;
			}
		}
		for (int k = 23; k < 39; ++k) {
			if (this.actors[k] != null) {
				this.actors[k] = null;
			}
		}
		this.phase = 0;
		this.blocked[0][0] = false;
		this.blocked[0][ 1 ] = false;
		this.blocked[1][0] = false;
		this.blocked[1][  1 ] = false;
		this.activeCount = 0;
		this.clearQueue();
		this.clearKeyHistory();
		this.clearRecentMoves();
		GameScreen.tileImages[0] = null;
		for (int n = 1; n < 7; ++n) {
			GameScreen.tileImages[n] = null;
		}
		for (int n = 0; n < 12; ++n) {
			GameScreen.images[n] = null;
		}
		this.bgOffset = 0;
		this.gameOver = false;
		this.sceneStep = 0;
		this.fadeTimer = 0;
		System.gc();
		loadTitleImages();
	}
	
	/**
	 * True when no spawn group in the open sections still has enemies left in its count byte [1].
	 */
	private boolean allCleared() {
		for (int i = stage.leftSection; i < stage.rightSection; ++i) {
			for (int j = 0; j < 6; ++j) {
				if (stage.spawnGroups[i][j] != null && stage.spawnGroups[i][j][1] != 0) {
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Mean rank over all 36 levels, used as menuLabels[92 + avgTally]; all levels stored as 5 give
	 * 3.
	 */
	private void computeAverage() {
		int n = 0;
		for (int i = 0; i < cooldowns.length; ++i) {
			n += cooldowns[i] - 2;
		}
		avgTally = (byte) (n / cooldowns.length);
	}
	
	/**
	 * Tests the given bits of missionRecord[7].
	 */
	private boolean hasFlag(final byte b) {
		if ((missionRecord[7] & b) != 0) {
			return true;
		}
		return false;
	}
	
	// Loads the image groups whose bits are set and frees the others
	public final void loadImagesFor(final int n) {
		// Bits 1, 2, 4 and 8 load groups 1 to 4; bit 16 loads group 6 and bit 32 group 5.
		if ((n & 0x1) != 0x0) {
			loadImageGroup(0x1);
		}
		else {
			tileImages[1] = null;
		}
		if ((n & 0x2) != 0x0) {
			loadImageGroup(0x2);
		}
		else {
			tileImages[2] = null;
		}
		if ((n & 0x4) != 0x0) {
			loadImageGroup(0x3);
		}
		else {
			tileImages[3] = null;
		}
		if ((n & 0x8) != 0x0) {
			loadImageGroup(0x4);
		}
		else {
			tileImages[4] = null;
		}
		if ((n & 0x10) != 0x0) {
			loadImageGroup(0x6);
		}
		else {
			tileImages[6] = null;
		}
		if ((n & 0x20) != 0x0) {
			loadImageGroup(0x5);
		}
		else {
			tileImages[5] = null;
		}
	}
	
	/**
	 * Opens the next tier of the map. If levels 0 to 34 are all cleared it opens the last level,
	 * and marks the game complete once that one is cleared too; otherwise the tier opened depends
	 * on which of levels 28 to 33 have been cleared. With no progress it opens tier 0.
	 */
	private void chooseLayout() {

		boolean b = true;
		for (int i = 0; i < 35; ++i) {
			if (cooldowns[i] < 2 || cooldowns[i] > 8) {
				b = false;
			}
		}
		if (b) {
			clearTally(4);
			if (cooldowns[35] >= 2 && cooldowns[35] <= 8) {
				complete = true;
			}
		}
		else if ((cooldowns[32] >= 2 && cooldowns[32] <= 8) || (cooldowns[33] >= 2 && cooldowns[33] <= 8)) {
			clearTally(3);
		}
		else if ((cooldowns[30] >= 2 && cooldowns[30] <= 8) || (cooldowns[31] >= 2 && cooldowns[31] <= 8)) {
			clearTally(2);
		}
		else if ((cooldowns[28] >= 2 && cooldowns[28] <= 8) || (cooldowns[29] >= 2 && cooldowns[29] <= 8)) {
			clearTally(1);
		}
		else {
			clearTally(0);
		}
	}
	
	private void clearTally(final int n) {
		// Level numbers of each tier, counted from 1; tier 0 opens levels 0, 1, 3, 6, 10, 15, 21,
		// 28 and 29. Only locked levels (9) are opened, so cleared ranks stay.
		final byte[][] array = { { 1, 2, 4, 7, 11, 16, 22, 29, 30 }, { 3, 5, 8, 9, 12, 13, 17, 18, 23, 24, 31, 32 }, { 6, 10, 14, 19, 20, 25, 26, 33, 34 }, { 15, 21, 27, 28, 35 }, { 36 } };
		for (int i = 0; i < array[n].length; ++i) {
			if (cooldowns[array[n][i] - 1] == 9) {
				cooldowns[array[n][i] - 1] = 0;
			}
		}
	}
	
	/**
	 * One loading step for a level, called once a pass with loadStep 0 to 6 while screen 24 shows
	 * its bar. 0 frees the menu images, 1 reads the room and builds the stage, 2 loads the stage,
	 * 3 loads items, 4 places the player, 5 loads the section sprites and 6 sets the timer and
	 * goal counter.
	 */
	private void changeState(final int n) {
		
		switch (n) {
			case 0: {
				this.frameCounter = 6;
				this.energy = 0;
				GameScreen.frameImage = null;
				GameScreen.menuIcons[0] = null;
				GameScreen.menuIcons[1] = null;
				GameScreen.menuIcons[2] = null;
				GameScreen.backgroundImage = null;
				GameScreen.buttonImage = null;
				GameScreen.cursorImage = null;
				this.fuel = 100;
				this.musicOn = this.complete;
				System.gc();
				break;
			}
			case 1: {
				final int n2 = missionRecord[0];
				final String s = "rooms";
				final GameScreen gameScreen = this;
				InputStream in = null;
				try
				{
					in = gameScreen.getClass().getResourceAsStream("/" + s);
					int n3 = 0;
					// Skip the records of the rooms before the selected one
					while (true)
					{
						// Records are numbered from 1. Each skipped record is one byte, a length
						// byte, then that many bytes. A missionRecord[0] of 0 or 1 both select the
						// first record.
						if (n3 >= n2 - 1)
						{
							final byte b = (byte) in.read();
							final byte b2 = (byte) in.read();
							// The room record is its tileset byte, a length byte and that many
							// bytes, all kept in buffer.
							gameScreen.buffer = new byte[b2 + 2];
							gameScreen.buffer[0] = b;
							gameScreen.buffer[1] = b2;
							in.read(gameScreen.buffer, 2, b2);
							break;
						}
						in.read();
						final int n4;
						// A skipped record: one byte, a length byte, then that many bytes.
						in.read(new byte[n4 = in.read()], 0, n4);
						++n3;
					}
				}
				catch (final Exception ex2) { }
				finally
				{
					try
					{
						if (in != null)
						{
							in.close();
						}
					}
					catch (final Exception ex4) { }
				}
				
				final Stage stage = this.stage;
				// Rows for the stage come from the file "i" followed by missionRecord[1].
				final byte[][] packedRows = gameScreen.readPackedRows(("i" + missionRecord[1]));
				
				
				try
				{
					stage.rows = packedRows;
					stage.rowCount = (byte) stage.rows.length;
				}
				catch (final Exception ex) { }
			
				this.stage.attachActors(this.actors);
				this.stage.build();
				final byte tilesetNo = this.buffer[0];
				
				try
				{
					if ((this.missionRecord != null) && (this.missionRecord[10] != 0x0))
					{
						this.stage.tileset = this.camera.loadTintedImage("/ts" + tilesetNo + ".png", this.animFrames[this.missionRecord[10]][0], this.animFrames[this.missionRecord[10]][1], this.animFrames[this.missionRecord[10]][2], this.animFrames[this.missionRecord[10]][3] == 1);
					}
					else
					{
						this.stage.tileset = Image.createImage("/ts" + tilesetNo + ".png");
					}
				}
				catch (IOException e) {
					// Without its tileset the step ends here.
					return;
				}
				break;
			}
			case 2: {
				this.stage.load((byte)0);
				break;
			}
			case 3: {
				this.loadItemImages();
				break;
			}
			case 4: {
				this.initPlayer();
				this.player.init((byte) 0, GameScreen.tileImages[0], GameScreen.images[3]);
				// Start point: x 40, on the ground, middle depth 60, facing right.
				this.player.setPosition(40, 0, 60);
				this.player.pushX = 0;
				this.player.speedY = 0;
				this.player.slot = -1;
				this.player.facing = 64;
				this.player.changeState((byte) 0, (byte) 0);
				this.player.visible = true;
				this.player.alive = true;
				this.player.health = 100;
				this.player.id = -1;
				this.active = false;
				this.playerDefeated = false;
				// With flag 4 the stored health in missionRecord[9] replaces the default 100.
				if (this.hasFlag((byte) 4)) {
					// Flag 4 starts the player with the stored health; the drain levels use it.
					this.player.health = this.missionRecord[9];
				}
				break;
			}
			case 5: {
				final int flags = this.stage.getImageFlags();
				this.loadImagesFor(flags);
				// Bit 0x10 sets sceneStep to 1. Bit 0x20 restarts frameCounter and spawns a sprite.
				if ((flags & 0x10) != 0x0) {
					this.sceneStep = 1;
				}
				else {
					this.sceneStep = 0;
				}
				this.currentPanel = null;
				if ((flags & 0x20) != 0x0) {
					this.frameCounter = 0;
					this.spawnSprite();
				}
				break;
			}
			case 6: {
				if (this.hasFlag((byte) 1)) {
					// The limit is in tens of seconds, so 9 gives 90 seconds, shown as 1:30.
					this.elapsedSeconds = this.missionRecord[8] * 10;
				}
				else {
					// 1 keeps the zero test in tick from firing on untimed levels.
					this.elapsedSeconds = 1;
				}
				// Mode 3 uses missionRecord[6] as is, mode 1 multiplies it by 10, and any other mode
				// gives 1.
				if (this.missionRecord[5] == 3) {
					this.lives = this.missionRecord[6];
				}
				else if (this.missionRecord[5] == 1) {
					this.lives = this.missionRecord[6] * 10;
				}
				else {
					this.lives = 1;
				}
				// 12 passes of the start banner.
				this.cameraX = 12;
				this.state = 0;
				this.controller.selection = -1;
				break;
			}
		}
	}
    /**
     * Set once the first menu images load; until then paint only clears the screen.
     */
    private boolean assetsLoaded;
    /**
     * True when the key map was edited; only then does the save hold it.
     */
    private boolean editing;
    /**
     * Set when screen 29 has been painted, so continueGame runs only after its text was shown.
     */
    private boolean canContinue;
    /**
     * Slide offsets of the five language rows, 0 to 25.
     */
    private byte[] keyBuffer;

    /**
     * Spawns at most one enemy per call, into the first empty actor slot from 1 to 4. Nothing
     * happens while sceneStep is 1 or 2.
     */
    public final void spawnSprite() {
        if (sceneStep == 1 || sceneStep == 2) {
            return;
        }
        // Short-circuit evaluation keeps the countdown frozen once phase reaches missionRecord[3]. If
        // no group has enemies left or no slot is free, frameCounter stays at or below zero, so
        // the next call tries again at once.
        if (phase < missionRecord[3] && --frameCounter <= 0) {
            Stage stage;
            byte[][] groups = (stage = this.stage).spawnGroups[stage.section];
            byte[] available = new byte[6];
            byte count = 0;
            // collect the spawn groups of the current section that still have enemies left
            for (byte index = 0; index < 6; index++) {
                if (groups[index] != null && groups[index][1] != 0) {
                    available[count++] = index;
                }
            }
            if (count <= 0) {
                return;
            }
            byte slot = available[this.randomInt(count)];
            // The cell byte places the spawn: low nibble times 15 gives x in the section, high
            // nibble minus 8 times 15 gives depth. Cell 154 is column 10 and row 9, so x 150 in
            // the section and depth 15.
            int cell = groups[slot][2] & 0xff;
            int spawnX = cell % 16 * 15 + this.stage.section * 240;
            int spawnZ = (cell / 16 - 8) * 15;
            int spawnY = 0;
            for (int i = 1; i < 5; i++) {
                if (this.actors[i] == null) {
                    if (groups[slot][0] != 4 && groups[slot][0] != 5) {
                        // Kinds other than 4 and 5 drop in from height 350.
                        spawnY = 350;
                    }
                    // Type 6 appears at the player's position, one unit lower in z and facing the
                    // same way, and is then sent toward the spawn x. Setting sceneStep to 4 blocks
                    // further spawns until sceneStep changes.
                    if (groups[slot][0] == 6) {
                        this.actors[i] = this.spawnEnemy(groups[slot][0], this.player.x, this.player.height, this.player.depth - 1, (byte) 13, groups[slot][3]);
                        this.actors[i].setTarget(spawnX, 0, this.player.depth);
                        this.actors[i].facing = this.player.facing;
                        this.sceneStep = 4;
                        this.currentPanel = this.actors[i];
                    } else {
                        this.actors[i] = this.spawnEnemy(groups[slot][0], spawnX, spawnY, spawnZ, (byte) 13, groups[slot][3]);
                    }
                    // A kind 5 enemy starts with a 8-pass cooldown and gets the health bar.
                    if (groups[slot][0] == 5) {
                        this.setEdge(this.actors[i], 0, 8, 9);
                        this.currentPanel = this.actors[i];
                    }
                    // One enemy fewer left in the group; the next spawn waits 4 to 19 passes.
                    groups[slot][1]--;
                    this.counter = this.randomInt(16) + 4;
                    this.frameCounter = this.counter;
                    return;
                }
            }
        }
    }

    /**
     * Compares with the point 60 above the target, where pickups are pulled to.
     */
    private static boolean isNear(Actor actor, Actor target, int range, int extra) {
        int targetY = target.height + 60;
        if (Math.abs(actor.x - target.x) <= range && Math.abs(actor.height - targetY) <= range && Math.abs(actor.depth - target.depth) <= range) {
            return true;
        }
        return false;
    }

    public final void paint(Graphics g) {
        g.setFont(font);
        // Shared height for layout code elsewhere.
        ScreenInfo.height = this.getHeight();
        if (!this.assetsLoaded) {
            this.paintBlack(g);
            return;
        }
        switch (GameScreen.screenId) {
            case 1: {
                this.paintBlack(g);
                g.drawImage(null, 12, Constants.LOGO_Y, 20);
                break;
            }
            case 2: {
                this.paintBlack(g);
                this.drawTitle(g, this.dialogTexts[this.menuIndex][3]);
                // The chosen language row slides right by 10 per paint up to 25 and the others
                // back by 6.
                for (int i = 0; i < 5; ++i) {
                    if (i == this.menuIndex) {
                        this.keyBuffer[i] = (byte) (this.keyBuffer[i] + 10);
                        if (this.keyBuffer[i] > 25) {
                            this.keyBuffer[i] = 25;
                        }
                    } else {
                        this.keyBuffer[i] = (byte) (this.keyBuffer[i] - 6);
                        if (this.keyBuffer[i] < 0) {
                            this.keyBuffer[i] = 0;
                        }
                    }

                    int rowY = Constants.SCREEN_HEIGHT / 8 * (i + 2) - 8;
                    g.drawImage(GameScreen.barImage, this.keyBuffer[i] + 15, rowY + Constants.TEXT_OFFSET, 20);
                    BitmapFontUtil.drawText(g, null, this.keyBuffer[i] + 40, rowY, 0, 4, 1, i == this.menuIndex ? 0 : 3);
                }

                BitmapFontUtil.drawText(g, this.dialogTexts[this.menuIndex][2], 1, Constants.SCREEN_HEIGHT - Constants.TEXT_OFFSET, 0, 4, 1, 0);
                BitmapFontUtil.drawText(g, this.dialogTexts[this.menuIndex][1], 240 - BitmapFontUtil.measureText(this.dialogTexts[this.menuIndex][1]), Constants.SCREEN_HEIGHT - Constants.TEXT_OFFSET, 0, 4, 1, 0);
                break;
            }
            case 3: {
                int step = this.loadStep;
                this.paintBlack(g);
                g.drawImage(GameScreen.buttonImage, 41, 0, 20);
                g.drawImage(GameScreen.cursorImage, 2, 89, 20);
                GameScreen.drawProgressBar(g, step, 3, 30, Constants.LOADING_BAR_Y, 180, 10);
                BitmapFontUtil.drawWrappedText(g, this.dialogTexts[this.menuIndex][0], 0, Constants.LOADING_TEXT_Y, 236, 1, 1, 0, Constants.LINE_HEIGHT);
                BitmapFontUtil.drawText(g, this.dialogTexts[this.menuIndex][4], 0, Constants.COPYRIGHT_Y, 236, 1, 1, 0);
                break;
            }
            case 4:
            case 20: {
                this.paintBlack(g);
                String[] items = new String[]{this.menuLabels[32], this.menuLabels[33], this.menuLabels[34], "Thoát Trò chơi", this.menuLabels[24], this.menuLabels[21], this.menuLabels[25], this.menuLabels[35]};
                if (Constants.SHOW_MENU_BANNER) {
                    g.drawImage(GameScreen.buttonImage, 41, 0, 20);
                }

                g.drawImage(GameScreen.cursorImage, 2, Constants.MENU_IMAGE_Y, 20);
                this.drawScrollMenu(g, Constants.MAIN_MENU_Y, items, Constants.MAIN_MENU_ROWS, this.ammo, false);
                BitmapFontUtil.drawWrappedText(g, this.dialogTexts[this.menuIndex][4], 0, Constants.COPYRIGHT_Y, 236, 1, 1, 0, Constants.LINE_HEIGHT);
                if (GameScreen.screenId != 20) {
                    break;
                }

                this.drawSaveMenu(g, 1);
                break;
            }
            case 5: {
                this.paintBlack(g);
                this.drawTitle(g, this.menuLabels[20]);
                int gap = (Constants.SCREEN_HEIGHT - Constants.CONTENT_TOP - 18 - Constants.LINE_HEIGHT * 2 - 96) / 3;
                int top = Constants.CONTENT_TOP + gap;
                byte selected = this.levelIndex;
                int columnTop = top + 42;
                int rows = 1;
                int x = 28;
                int level = 0;
                // levels are laid out as a triangle: each column one level taller and shifted up
                for (int column = 0; column < 8; ++column) {
                    int y = columnTop;
                    for (int row = 0; row < rows; ++row) {
                        int frame = 0;
                        // Frame strips: 0 locked or not cleared, 2 cleared, 3 top rank, 1 blinks
                        // on the levels offered, 4 and 5 mark the chosen level if locked or open.
                        if (this.cooldowns[level] >= 2 && this.cooldowns[level] < 8) {
                            frame = 2;
                        } else if (this.cooldowns[level] == 8) {
                            frame = 3;
                        }

                        if ((level == this.flags[0] || level == this.flags[1]) && this.buttons % 4 > 1 && !this.complete) {
                            frame = 1;
                        }

                        if (level == selected) {
                            if (this.cooldowns[level] == 9) {
                                frame = 4;
                            } else {
                                frame = 5;
                            }
                        }

                        g.drawRegion(GameScreen.frameImage, 0, frame * 10, 20, 10, 0, x, y, 20);
                        if (level == selected) {
                            g.drawRegion(GameScreen.frameImage, 0, 60, 20, 15, 0, x, y - 8, 20);
                        }

                        y += 12;
                        ++level;
                    }

                    columnTop -= 6;
                    x += 23;
                    ++rows;
                }

                // The chosen level's number and its title, or a locked note.
                this.drawTextList(g, new String[]{"[alt]" + this.menuLabels[75] + " " + (this.levelIndex + 1), this.cooldowns[this.levelIndex] == 9 ? this.menuLabels[76] : "[scr]" + this.itemNames[this.levelIndex]}, Constants.CONTENT_TOP + gap + 96 + gap, 4, false, false, 0, 0);
                if (this.cooldowns[this.levelIndex] >= 2 && this.cooldowns[this.levelIndex] <= 8) {
                    // Rank name for the stored value: 2 maps to menuLabels[92].
                    BitmapFontUtil.drawText(g, "[" + this.menuLabels[92 + this.cooldowns[this.levelIndex] - 2] + "]", 233, Constants.CONTENT_TOP + gap + 96 + gap + 6, 0, 8, 1, 0);
                }

                if (this.complete) {
                    // When all are cleared, alternates every 8 passes between the average rank and
                    // a free-choice note.
                    BitmapFontUtil.drawText(g, this.buttons % 16 > 7 ? String.valueOf(this.menuLabels[72]) + " [" + this.menuLabels[92 + this.avgTally] + "]" : this.menuLabels[77], 5, Constants.CONTENT_TOP + 5, 240, 4, 1, 0);
                }
                break;
            }
            case 6: {
                this.drawDialog(g, this.menuLabels[21], this.labels);
                break;
            }
            case 7:
            case 8:
            case 32:
            case 33: {
                this.drawMainMenu(g);
                break;
            }
            case 9: {
                this.paintBlack(g);
                this.drawTitle(g, this.menuLabels[23]);
                this.drawLogo(g);
                String[] items = new String[]{this.menuLabels[22], this.menuLabels[16]};
                this.paintMenuItems(g, Constants.CONFIRM_MENU_Y, items, this.cursor, false);
                break;
            }
            case 10:
            case 11:
            case 12: {
                this.paintBlack(g);
                this.drawTitle(g, this.menuLabels[22]);
                g.drawImage(GameScreen.menuIcons[0], 0, Constants.UPGRADE_PANEL_Y, 20);
                g.drawImage(GameScreen.menuIcons[1], 0, Constants.UPGRADE_PANEL_Y + 32 + 2, 20);
                BitmapFontUtil.drawRedBar(g, 32, Constants.UPGRADE_PANEL_Y, 208, 32);
                BitmapFontUtil.drawRedBar(g, 32, Constants.UPGRADE_PANEL_Y + 32 + 2, 208, 32);
                // Pulse of 0 to 150 in steps of 50 over six passes.
                int pulse = Math.abs(this.buttons % 6 - 3) * 50;
                // Shifts bind before |, so this is red 255 with green and blue both 255 - pulse;
                // pulse 150 gives 0xff6969.
                g.setColor(0xff0000 | 255 - pulse << 8 | 255 - pulse);
                if (this.cursor == 0) {
                    g.drawRect(0, Constants.UPGRADE_PANEL_Y, 239, 32);
                } else if (this.cursor == 1) {
                    g.drawRect(0, Constants.UPGRADE_PANEL_Y + 32 + 2, 239, 32);
                }

                BitmapFontUtil.drawText(g, String.valueOf(this.menuLabels[62]) + " [" + (this.gameState + 1) + "]", 42, Constants.UPGRADE_PANEL_Y + Constants.UPGRADE_TEXT_OFFSET, 208, 4, 1, this.cursor == 0 ? 0 : 3);
                BitmapFontUtil.drawText(g, String.valueOf(this.menuLabels[63]) + " [" + (this.difficulty + 1) + "]", 42, Constants.UPGRADE_PANEL_Y + 32 + 2 + Constants.UPGRADE_TEXT_OFFSET, 208, 4, 1, this.cursor == 1 ? 0 : 3);
                int nextLevel = this.cursor == 0 ? this.gameState + 1 : this.difficulty + 1;
                if (nextLevel < 5) {
                    BitmapFontUtil.drawText(g, String.valueOf(this.menuLabels[66]) + " " + (this.cursor == 0 ? this.gameState + 2 : this.difficulty + 2), 0, Constants.UPGRADE_INFO_Y, 240, 1, 1, 0);
                    // Price of the next level is the table value times 20.
                    String price = String.valueOf(this.difficultyTable[this.cursor == 0 ? 0 : 1][1][nextLevel] * 20) + " " + this.menuLabels[67];
                    int priceX = (240 - BitmapFontUtil.measureText(price) - 15 - 2) / 2;
                    BitmapFontUtil.drawText(g, price, priceX + 15 + 2, Constants.UPGRADE_INFO_Y + Constants.LINE_HEIGHT, 240, 4, 1, 0);
                    g.drawImage(GameScreen.menuIcons[2], priceX, Constants.UPGRADE_INFO_Y + Constants.LINE_HEIGHT + 1, 20);
                } else {
                    BitmapFontUtil.drawWrappedText(g, this.menuLabels[69], 0, Constants.UPGRADE_INFO_Y, 240, 1, 1, 0, Constants.LINE_HEIGHT);
                }

                String scoreText = String.valueOf(this.score) + " " + this.menuLabels[68];
                int scoreX = (240 - BitmapFontUtil.measureText(scoreText) - 15 - 2) / 2;
                BitmapFontUtil.drawText(g, scoreText, scoreX + 15 + 2, Constants.UPGRADE_SCORE_Y, 240, 4, 1, 0);
                g.drawImage(GameScreen.menuIcons[2], scoreX, Constants.UPGRADE_SCORE_Y + 1, 20);
                if (GameScreen.screenId == 10) {
                    break;
                }

                this.drawSaveMenu(g, 1);
                break;
            }
            case 13: {
                this.paintBlack(g);
                this.drawTitle(g, this.menuLabels[24]);
                String[] items = new String[]{"[alt]" + this.menuLabels[38], "[" + (this.editing ? this.menuLabels[40] : this.menuLabels[41]) + "]", "[alt]" + this.menuLabels[36], "[" + (Controller.soundOn ? this.menuLabels[70] : this.menuLabels[71]) + "]", null, null, null, null};
                this.paintMenuItems(g, Constants.OPTIONS_MENU_Y, items, this.cursor, true);
                break;
            }
            case 14: {
                this.drawDialog(g, this.menuLabels[25], this.labels);
                break;
            }
            case 15: {
                this.paintBlack(g);
                this.drawTitle(g, this.menuLabels[19]);
                // Style rank and health rating names.
                String[] lines = new String[]{"[scr]" + this.menuLabels[72] + " " + this.menuLabels[92 + this.energy], "[scr]" + this.menuLabels[73] + " " + this.menuLabels[92 + this.bonusA]};
                this.drawTextList(g, lines, Constants.STATUS_TEXT_Y, 4, false, false, 0, 0);
                BitmapFontUtil.drawRedBar(g, 4, Constants.HINT_BAR_Y - 1, 231, Constants.LINE_HEIGHT);
                BitmapFontUtil.drawText(g, this.menuLabels[74], 0, Constants.HINT_BAR_Y, 240, 1, 1, 0);
                // The rank picture blinks, showing on two passes of three.
                if (this.buttons % 3 != 0) {
                    g.drawRegion(GameScreen.hudImages[3], this.animTable[this.bonusB + 1][5], this.animTable[this.bonusB + 1][6], this.animTable[this.bonusB + 1][3], this.animTable[this.bonusB + 1][4], 0, (240 - this.animTable[this.bonusB + 1][3]) / 2, Constants.PREVIEW_Y, 20);
                }

                break;
            }
            case 16:
            case 17:
            case 18:
            case 19: {
                String spacing = "            ";
                // Action name rows each followed by their two keys.
                String[] items = new String[]{"[alt]" + this.menuLabels[85], this.keyName(this.hitBoxes[0][0]) + spacing + this.keyName(this.hitBoxes[0][1]), "[alt]" + this.menuLabels[86], this.keyName(this.hitBoxes[1][0]) + spacing + this.keyName(this.hitBoxes[1][1]), "[alt]" + this.menuLabels[87], this.keyName(this.hitBoxes[2][0]) + spacing + this.keyName(this.hitBoxes[2][1]), "[alt]" + this.menuLabels[88], this.keyName(this.hitBoxes[3][0]) + spacing + this.keyName(this.hitBoxes[3][1]), "[alt]" + this.menuLabels[89], this.keyName(this.hitBoxes[4][0]) + spacing + this.keyName(this.hitBoxes[4][1]), "[alt]" + this.menuLabels[90], this.keyName(this.hitBoxes[5][0]) + spacing + this.keyName(this.hitBoxes[5][1]), "[alt]" + this.menuLabels[91], this.keyName(this.hitBoxes[6][0]) + spacing + this.keyName(this.hitBoxes[6][1])};
                this.paintBlack(g);
                this.drawTitle(g, this.menuLabels[26]);
                this.drawScrollMenu(g, Constants.KEYS_MENU_Y, items, Constants.KEYS_MENU_ROWS, this.ammo, true);
                if (GameScreen.screenId == 16) {
                    this.drawMessage(g, "[scr]" + this.menuLabels[57], Constants.KEYS_MESSAGE_Y, 4, false, false, 0, 0);
                } else if (GameScreen.screenId == 17) {
                    this.drawMessage(g, "[scr]" + this.menuLabels[58], Constants.KEYS_MESSAGE_Y, 4, false, false, 0, 0);
                }

                if (GameScreen.screenId != 18 && GameScreen.screenId != 19) {
                    break;
                }

                this.drawSaveMenu(g, 1);
                break;
            }
            case 21:
            case 27:
            case 28: {
                this.paintBlack(g);
                this.drawTitle(g, this.menuLabels[33]);
                this.drawLogo(g);
                if (GameScreen.screenId != 27 && GameScreen.screenId != 28) {
                    String[] items = new String[]{this.menuLabels[43], this.menuLabels[42]};
                    this.paintMenuItems(g, Constants.CONFIRM_MENU_Y, items, this.cursor, false);
                    break;
                }

                this.drawMessage(g, this.cursor == 1 ? this.menuLabels[60] : this.menuLabels[61], Constants.RESULT_MESSAGE_Y, 4, true, true, Constants.RESULT_MESSAGE_HEIGHT, 0);
                break;
            }
            case 23: {
                this.drawDialog(g, this.menuLabels[35], this.labels);
                break;
            }
            case 24:
            case 25: {
                int step = this.loadStep;
                this.paintBlack(g);
                if (this.bonusMode) {
                    this.drawLogo(g);
                } else {
                    this.drawTextList(g, this.labels, 16, 1, true, true, Constants.STORY_TEXT_HEIGHT, 0);
                }

                if (GameScreen.screenId == 24) {
                    GameScreen.drawProgressBar(g, step, 6, 30, Constants.STORY_BOTTOM_Y, 180, 10);
                    BitmapFontUtil.drawWrappedText(g, this.dialogTexts[this.menuIndex][0], 0, Constants.STORY_LOADING_TEXT_Y, 236, 1, 1, 0, Constants.LINE_HEIGHT);
                    break;
                }

                String[] items = new String[]{this.menuLabels[16]};
                this.paintMenuItems(g, Constants.STORY_BOTTOM_Y, items, 0, false);
                break;
            }
            case 26: {
                this.paintBlack(g);
                this.drawTitle(g, this.menuLabels[18]);
                this.drawLogo(g);
                String[] items = new String[]{this.menuLabels[44], this.menuLabels[45], this.menuLabels[47]};
                this.paintMenuItems(g, Constants.LOAD_MENU_Y, items, this.cursor, false);
                break;
            }
            case 29: {
                this.paintBlack(g);
                BitmapFontUtil.drawWrappedText(g, this.menuLabels[78], 0, (Constants.SCREEN_HEIGHT - Constants.TEXT_OFFSET) / 2, 236, 1, 1, 0, Constants.LINE_HEIGHT);
                this.canContinue = true;
                break;
            }
            case 30:
            case 31: {
                this.paintBlack(g);
                this.drawTitle(g, this.menuLabels[GameScreen.screenId == 30 ? 27 : 28]);
                this.drawLogo(g);
                this.drawTextList(g, this.labels, Constants.INFO_TOP + 90 + 2, GameScreen.screenId == 31 ? 1 : 4, false, true, Constants.INFO_TEXT_HEIGHT - 1, 0);
                break;
            }
            case 34:
            case 40:
            case 41: {
                this.paintGame(g);
                if (GameScreen.screenId == 34) {
                    this.drawMainMenu(g);
                }

                break;
            }
            case 35:
            case 36: {
                this.paintBlack(g);
                this.drawTitle(g, this.menuLabels[30]);
                String[] items = new String[]{this.menuLabels[49], this.menuLabels[50], this.bonusIndex < 5 ? this.menuLabels[51] : null, this.menuLabels[24], this.menuLabels[47]};
                this.paintMenuItems(g, Constants.LEVEL_MENU_Y, items, this.cursor, false);
                if (GameScreen.screenId != 36) {
                    break;
                }

                this.drawSaveMenu(g, 1);
                break;
            }
            case 42:
            case 43:
            case 44: {
                this.paintBlack(g);
                this.drawTitle(g, this.menuLabels[29]);
                String[] items = new String[]{this.menuLabels[46], this.menuLabels[44], this.menuLabels[24], this.menuLabels[47]};
                this.paintMenuItems(g, Constants.STAGE_MENU_Y, items, this.cursor, false);
                if (GameScreen.screenId != 43 && GameScreen.screenId != 44) {
                    break;
                }

                this.drawSaveMenu(g, 1);
                break;
            }
            case 45: {
                this.paintBlack(g);
                g.drawImage(GameScreen.addImage, (240 - GameScreen.addImage.getWidth()) / 2, (Constants.SCREEN_HEIGHT - GameScreen.addImage.getHeight()) / 2, 0);
                break;
            }
            case 56: {
                this.paintBlack(g);
                g.setColor(0xFFFFFFFF);
                g.drawString("Đã bị đình chỉ", 120, ScreenInfo.height >> 1, 17);
                break;
            }
            default:
                break;
        }

        // Screens 1 to 3 draw their own soft keys.
        if (GameScreen.screenId <= 3) {
            return;
        }

        // During normal play two arrows mark the soft keys instead of labels.
        if (GameScreen.screenId == 40 && Constants.SHOW_PLAY_MARKERS && !this.bonusMode) {
            BitmapFontUtil.drawArrow(g, 0, Constants.SCREEN_HEIGHT - 5, 1, 5, 0xFFFFFF);
            BitmapFontUtil.drawArrow(g, 228, Constants.SCREEN_HEIGHT - 5, 1, 5, 0xFFFFFF);
            return;
        }

        // soft key labels
        if (GameScreen.screenId != 45) {
            BitmapFontUtil.drawText(g, this.menuLabels[this.pair[0]], 1, Constants.SCREEN_HEIGHT - Constants.TEXT_OFFSET, 0, 4, 1, 0);
        } else {
            BitmapFontUtil.drawText(g, "OK", 1, Constants.SCREEN_HEIGHT - Constants.TEXT_OFFSET, 0, 4, 1, 0);
        }

        BitmapFontUtil.drawText(g, this.menuLabels[this.pair[1]], 239, Constants.SCREEN_HEIGHT - Constants.TEXT_OFFSET, 0, 8, 1, 0);
    }
    private boolean changed;
    private boolean vibrationOn;

    /**
     * Draws play: black bands around the 240 by 240 play area, the stage image, actors sorted by
     * depth, hit sparks, the stage overlay, the style banner and the centred round text, or the
     * flash of a scripted scene. The HUD follows: health bar, score, section arrows, a health bar
     * for the actor in currentPanel, the timer and the goal counter.
     */
    private void paintGame(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, 240, PLAY_TOP);
        graphics.fillRect(0, PLAY_TOP + 240, 240, SCREEN_HEIGHT - (PLAY_TOP + 240));
        graphics.setClip(0, PLAY_TOP, 240, 240);
        if (sceneStep != 2) {
            Stage stage = this.stage;
            graphics.drawImage(stage.bufferImage, 0, PLAY_TOP, 20);
            int activeCount = 0;
            for (int idx = 0; idx < this.actors.length; idx++) {
                if (this.actors[idx] != null && this.actors[idx].visible) {
                    activeCount++;
                }
            }
            Actor[] active = new Actor[activeCount];
            int fill = 0;
            for (int idx = 0; idx < this.actors.length; idx++) {
                if (this.actors[idx] != null && this.actors[idx].visible) {
                    active[fill++] = this.actors[idx];
                }
            }
            // bubble sort by depth so nearer actors are drawn last
            for (int pass = active.length - 1; pass >= 0; pass--) {
                for (int step = 1; step <= pass; step++) {
                    if (active[step - 1].depth > active[step].depth) {
                        Actor tmp = active[step - 1];
                        active[step - 1] = active[step];
                        active[step] = tmp;
                    }
                }
            }
            for (int idx = 0; idx < active.length; idx++) {
                if (active[idx] != null) {
                    active[idx].draw(graphics, 0, PLAY_TOP + 120);
                }
            }
            int baseY = PLAY_TOP + 120;
            for (int b = 0; b < this.counters.length; b++) {
                int cx = this.counters[b][0];
                int cy = this.counters[b][1];
                if (--this.counters[b][2] > 0) {
                    graphics.drawImage(images[2], cx + 0 - frameSetB[16][0][0], baseY + cy - frameSetB[16][0][1], 20);
                }
            }
            this.stage.draw(graphics, 0, PLAY_TOP);
            // The go arrow blinks while the section is cleared.
            if (state == 2 && buttons % 2 != 0) {
                graphics.drawImage(hudImages[2], 219, 112, 20);
            }
            if (gameOver) {
                // The rank picture shows at least rank 1.
                byte bannerIndex = bgIndex > 0 ? this.bgIndex : (byte) 1;
                if ((this.bannerSlide += 32) > 96) {
                    this.bannerSlide = 96;
                }
                int bannerX = 240 - this.bannerSlide;
                graphics.drawRegion(hudImages[3], this.animTable[0][5], this.animTable[0][6], this.animTable[0][3], this.animTable[0][4], 0, bannerX, PLAY_TOP + BANNER_TOP_Y,
                        20);
                int barWidth;
                // Bar of 0 to 39 pixels for progress inside the current rank, brighter above 13.
                if ((barWidth = this.bgIndex == 0 ? 0 : 39 * (this.bgOffset % 16) / 16) > 13) {
                    graphics.setColor(15181312);
                } else {
                    graphics.setColor(13047305);
                }
                graphics.fillRect(bannerX + 15, PLAY_TOP + BANNER_TOP_Y + 19, barWidth, 2);
                graphics.drawRegion(hudImages[3], this.animTable[bannerIndex][5], this.animTable[bannerIndex][6], this.animTable[bannerIndex][3], this.animTable[bannerIndex][4], 0, bannerX,
                        PLAY_TOP + BANNER_BOTTOM_Y, 20);
            }
            // The start banner blinks, hidden when cameraX is a multiple of 4.
            if (state == 0 && cameraX % 4 != 0) {
                BitmapFontUtil.drawText(graphics, bonusMode ? menuLabels[123 + bonusIndex] : menuLabels[16], 0, PLAY_TOP + 120 - FONT_HEIGHT / 2, 240, 1, 0, 0);
            } else if (state == 3) {
                BitmapFontUtil.drawText(graphics, menuLabels[17], 0, PLAY_TOP + 120 - FONT_HEIGHT / 2, 240, 1, 0, 0);
            } else if (state == 4) {
                BitmapFontUtil.drawText(graphics, menuLabels[18], 0, PLAY_TOP + 120 - FONT_HEIGHT / 2, 240, 1, 0, 0);
            } else if (state == 7) {
                BitmapFontUtil.drawText(graphics, menuLabels[31], 0, PLAY_TOP + 120 - FONT_HEIGHT / 2, 240, 1, 0, 0);
            }
        } else {
            // Flash alternates white and black; the end sets sceneStep 3 and lets spawning start.
            if (--fadeTimer <= 0) {
                sceneStep = 3;
                frameCounter = 0;
            }
            if (fadeTimer % 2 == 0) {
                graphics.setColor(16777215);
            } else {
                graphics.setColor(0);
            }
            graphics.fillRect(0, PLAY_TOP, 240, 240);
        }
        graphics.setClip(0, 0, 240, SCREEN_HEIGHT);
        // 108 pixels at 100 health.
        int barLen = 108 * this.player.health / 100;
        int colorTop = 5483828;
        int colorMid = 9757296;
        int colorLow = 13893561;
        // Triangle wave 0 to 10 over 21 passes, used to pulse the bar while health drains.
        int abs = Math.abs(this.buttons % 21 - 10);
        if (this.hasFlag((byte) 2)) {
            colorTop = BitmapFontUtil.blendColor(9578383, 11184810, abs, 10);
            colorMid = BitmapFontUtil.blendColor(11035816, 13421772, abs, 10);
            colorLow = BitmapFontUtil.blendColor(12422335, 16777215, abs, 10);
        } else if (this.player.health < 10) {
            colorTop = 12267302;
            colorMid = 15688547;
            colorLow = 16759229;
        }
        graphics.setColor(colorTop);
        graphics.fillRect(36, 16, barLen, 5);
        graphics.setColor(colorMid);
        graphics.fillRect(36, 17, barLen, 3);
        graphics.setColor(colorLow);
        graphics.fillRect(36, 18, barLen, 1);
        graphics.drawImage(hudImages[0], 4, 3, 20);
        graphics.drawImage(hudImages[1], 164, 8, 20);
        BitmapFontUtil.drawText(graphics, String.valueOf(this.score), 187, 7, 0, 4, 0, 0);
        if (this.stage.section > this.stage.leftSection) {
            graphics.drawImage(hudImages[8], 2, 38, 20);
        }
        if (this.stage.section < this.stage.rightSection - 1 || this.state == 2) {
            graphics.drawRegion(hudImages[8], 0, 0, 9, 9, 2, 229, 38, 20);
        }
        if (this.currentPanel != null) {
            graphics.drawImage(hudImages[7], 40, HUD_ROW_Y, 20);
            graphics.drawRegion(hudImages[7], 0, 0, 10, 10, 2, 190, HUD_ROW_Y, 20);
            graphics.setColor(8093051);
            graphics.fillRect(50, HUD_ROW_Y, 140, 8);
            graphics.setColor(1580056);
            graphics.fillRect(50, HUD_ROW_Y + 1, 140, 6);
            int barFill;
            // Health bar of 140 pixels at 100 health, clamped at both ends.
            if ((barFill = 140 * this.currentPanel.health / 100) < 0) {
                barFill = 0;
            } else if (barFill > 140) {
                barFill = 140;
            }
            graphics.setColor(14548992);
            graphics.fillRect(50, HUD_ROW_Y + 2, barFill, 4);
        }
        if (this.hasFlag((byte) 1)) {
            // Minutes and two-digit seconds: 75 gives 1:15.
            int secs = this.elapsedSeconds % 60;
            String timeText = this.elapsedSeconds / 60 + ":"
                    + (secs > 9 ? String.valueOf(secs)
                    : "0" + secs);
            graphics.drawImage(hudImages[5], 4, HUD_ROW_Y, 20);
            BitmapFontUtil.drawText(graphics, timeText, 19, HUD_TEXT_Y, 0, 4, 0, 0);
        }
        // Goal type 3 shows enemies left, type 1 orbs left.
        if (this.missionRecord[5] == 3) {
            graphics.drawImage(hudImages[4], 212, HUD_ROW_Y, 20);
            String lifeText = this.lives > 9 ? String.valueOf(this.lives)
                    : "0" + this.lives;
            BitmapFontUtil.drawText(graphics, lifeText, 208, HUD_TEXT_Y, 0, 8, 0, 0);
        } else if (this.missionRecord[5] == 1) {
            graphics.drawImage(hudImages[1], 217, HUD_ICON_Y, 20);
            String lifeText = this.lives > 9 ? String.valueOf(this.lives)
                    : "0" + this.lives;
            BitmapFontUtil.drawText(graphics, lifeText, 213, HUD_TEXT_Y, 0, 8, 0, 0);
        }
        // The result text over play, centred vertically.
        if (screenId == 41 || state == 8) {
            int textY = (SCREEN_HEIGHT - 18 - labels.length * LINE_HEIGHT + 2 + 4) / 2;
            drawTextList(graphics, labels, textY, 4, true, true, labels.length, 0);
        }
    }

    private static void paintBlack(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, 240, SCREEN_HEIGHT);
    }

    /**
     * Draws rows from y, skipping null items without using a row; selected counts visible rows. In
     * alt mode a "[alt]" header is boxed, and the row after the selected header is drawn bright.
     */
    private void paintMenuItems(Graphics graphics, int y, String[] items, int selected, boolean alt) {
        int row = 0;
        for (int idx = 0; idx < items.length; idx++) {
            if (items[idx] != null) {
                if (row == selected) {
                    paintTitleBar(graphics, y + row * (LINE_HEIGHT + 1));
                }
                if (alt && items[idx].startsWith("[alt]")) {
                    graphics.setColor(1052688);
                    graphics.fillRect(0, y + row * (LINE_HEIGHT + 1), 240, ALT_ROW_HEIGHT);
                    if (row + 1 == selected) {
                        graphics.setColor(8421504);
                    } else {
                        graphics.setColor(4210752);
                    }
                    graphics.drawRect(0, y + row * (LINE_HEIGHT + 1), 239, ALT_ROW_HEIGHT);
                }
                BitmapFontUtil.drawText(graphics, items[idx].startsWith("[alt]") ? items[idx].substring(5) : items[idx], 0, y + row * (LINE_HEIGHT + 1) + 1,
                        240, 1, 1, row != selected && (!alt || row + 1 != selected) ? 3 : 0);
                row++;
            }
        }
    }

    private static void paintTitleBar(Graphics graphics, int y) {
        int offset;
        // Triangle wave 0 to 16 and back over 32 steps of 50 ms.
        if ((offset = (int) (System.currentTimeMillis() / 50L % 32L)) > 16) {
            offset = 32 - offset;
        }
        for (int col = 0; col < 8; col++) {
            int shade;
            // Red brightens toward the centre; the key config screens use a fixed red.
            if ((shade = (offset * 7) + 75 - (16 - col) * 5) < 16) {
                shade = 16;
            }
            if (screenId >= 17 && screenId <= 19) {
                shade = 128;
            }
            graphics.setColor((shade << 16) | ((16 - offset) << 8) | (16 - offset));
            graphics.fillRect(col * 15, y, 15, LINE_HEIGHT);
            graphics.fillRect((15 - col) * 15, y, 15, LINE_HEIGHT);
        }
    }

    private void drawMessage(Graphics graphics, String text, int y, int style, boolean centered, boolean wrap, int visible, int extra) {
        drawTextList(graphics, new String[]{text}, y, 4, centered, wrap, visible, 0);
    }

    /**
     * Draws a box of text lines. "[alt]" lines get a red bar and "[scr]" lines wider than 228
     * scroll sideways, drawn twice one period apart so they wrap around. visible above 0 shows
     * that many lines from delay with arrows for more; otherwise every line shows.
     */
    private void drawTextList(Graphics graphics, String[] lines, int y, int style, boolean centered, boolean wrap, int visible, int extra) {
        int start = 0;
        int more = 0;
        String[] rows = centered ? BitmapFontUtil.wrapStringArray(lines, 228 - (visible > 0 ? 8 : 0), 1) : lines;
        BitmapFontUtil.drawGradientBar(graphics, 1, y, 238, (visible > 0 ? visible : rows.length) * LINE_HEIGHT + 2 + 4, extra);
        for (int n = 0; n < rows.length; n++) {
            if (rows[n].startsWith("[alt]")) {
                BitmapFontUtil.drawRedBar(graphics, 4, y + 4, 231, LINE_HEIGHT);
            }
        }
        if (visible > 0) {
            // delay is kept between 0 and the last full page.
            if (delay < 0) {
                delay = 0;
            } else if (delay + visible > rows.length) {
                delay = Math.max(rows.length - visible, 0);
            }
            if (rows.length - delay > visible) {
                more = 1;
            }
            start = delay;
        }
        int count = visible > 0 ? visible : rows.length;
        int startIdx = start;
        int maxRows = count;
        int lineWidth = 228;
        int rowY = y + 6;
        int marginLeft = 6;
        int rowIndex = 0;
        int scrolled = 0;
        // Scrolling waits while bonus is not above 0, which setState arranges.
        this.bonus += 3;
        if (rows != null) {
            if (wrap) {
                for (int n = startIdx; n < rows.length && rowIndex < maxRows; n++) {
                    if (rows[n] != null) {
                        int scrollW;
                        // lines marked [scr] that are too wide scroll horizontally
                        if (rows[n].startsWith("[scr]") && (scrollW = BitmapFontUtil.measureText(rows[n].substring(5))) >= lineWidth) {
                            graphics.setClip(marginLeft, rowY + rowIndex * LINE_HEIGHT, lineWidth, SCROLL_CLIP_HEIGHT);
                            if (this.bonus > 0) {
                                scrolled = 1;
                                // Period of the width plus 30 pixels of gap.
                                int period = scrollW + 30;
                                for (int rep = 0; rep < 2; rep++) {
                                    BitmapFontUtil.drawText(graphics, rows[n].substring(5), marginLeft - this.bonus % period + rep * period, rowY + rowIndex * LINE_HEIGHT,
                                            lineWidth, style, 1, 0);
                                }
                            }
                        }
                        if (scrolled == 0) {
                            BitmapFontUtil.drawText(graphics,
                                    !rows[n].startsWith("[alt]") && !rows[n].startsWith("[scr]") ? rows[n]
                                    : rows[n].substring(5), marginLeft, rowY + rowIndex * LINE_HEIGHT, lineWidth, style, 1, 0);
                        }
                        rowIndex++;
                    }
                }
            } else {
                for (int n = 0; n < rows.length && rowIndex < maxRows; n++) {
                    if (n < rows.length && rows[n] != null) {
                        int scrollW;
                        if (rows[n].startsWith("[scr]") && (scrollW = BitmapFontUtil.measureText(rows[n].substring(5))) >= lineWidth) {
                            graphics.setClip(marginLeft, rowY + rowIndex * LINE_HEIGHT, lineWidth, SCROLL_CLIP_HEIGHT);
                            if (this.bonus > 0) {
                                scrolled = 1;
                                int period = scrollW + 30;
                                for (int rep = 0; rep < 2; rep++) {
                                    BitmapFontUtil.drawText(graphics, rows[n].startsWith("[scr]") ? rows[n].substring(5) : rows[n],
                                            marginLeft - this.bonus % period + rep * period, rowY + rowIndex * LINE_HEIGHT, lineWidth, style, 1, 0);
                                }
                            }
                        }
                        if (scrolled == 0) {
                            BitmapFontUtil.drawText(graphics,
                                    !rows[n].startsWith("[scr]") && !rows[n].startsWith("[alt]") ? rows[n]
                                    : rows[n].substring(5), marginLeft, rowY + rowIndex * LINE_HEIGHT, lineWidth, style, 1, 0);
                        }
                        rowIndex++;
                    }
                }
            }
        }
        graphics.setClip(0, 0, 240, SCREEN_HEIGHT);
        if (more != 0) {
            BitmapFontUtil.drawArrow(graphics, 229, y + visible * LINE_HEIGHT + 2 + 4 - 5 - 3, 1, 5, 8816262);
        }
        if (start != 0) {
            BitmapFontUtil.drawArrow(graphics, 229, y + 3, 0, 5, 8816262);
        }
    }

    /**
     * Draws visibleRows of a wrapping list with the centre row highlighted, plus one row above and
     * below for the slide in menuOffset. Arrows hide while scrolling the other way.
     */
    private void drawScrollMenu(Graphics graphics, int y, String[] items, int visibleRows, int topIndex, boolean alt) {
        int half = visibleRows / 2;
        paintTitleBar(graphics, y + (LINE_HEIGHT + 1) * half + 5 + 2);
        if (laneCount != 8) {
            BitmapFontUtil.drawArrow(graphics, 116, y, 0, 5, 9868950);
        }
        if (laneCount != 16) {
            BitmapFontUtil.drawArrow(graphics, 116, y + 5 + 2 + visibleRows * (LINE_HEIGHT + 1), 1, 5, 9868950);
        }
        graphics.setClip(0, y + 5 + 2, 240, visibleRows * (LINE_HEIGHT + 1) - 2);
        int idx = topIndex - half - 1;
        for (int row = -1; row < visibleRows + 1; row++) {
            // wrap the index around the item list
            idx = idx >= count ? idx - count : idx < 0 ? count + idx : idx;
            if (items[idx].startsWith("[alt]")) {
                graphics.setColor(1052688);
                graphics.fillRect(0, menuOffset + y + row * (LINE_HEIGHT + 1) + 5 + 2, 240, LINE_HEIGHT - 2);
                if (alt && row + 1 == half && menuOffset == 0 && laneCount == 0) {
                    graphics.setColor(8421504);
                } else {
                    graphics.setColor(4210752);
                }
                graphics.drawRect(0, menuOffset + y + row * (LINE_HEIGHT + 1) + 5 + 2, 239, LINE_HEIGHT - 2);
            }
            String label;
            if (items[idx].startsWith("[alt]")) {
                label = items[idx].substring(5);
            } else {
                label = items[idx];
            }
            int style;
            if (!alt && row == half && menuOffset == 0 && (screenId != 4 || extraOption || row != 2)
                    || row == half && menuOffset == 0 && laneCount == 0
                    || alt && row + 1 == half && menuOffset == 0 && laneCount == 0) {
                style = 0;
            } else {
                style = 3;
            }
            BitmapFontUtil.drawText(graphics, label, 0, menuOffset + y + row * (LINE_HEIGHT + 1) + 1 + 5 + 2, 240, 1, 1, style);
            idx++;
        }
        graphics.setClip(0, 0, 240, SCREEN_HEIGHT);
    }

    private void drawSaveMenu(Graphics graphics, int slot) {
        // Box sized to every label and centred vertically.
        int textY = (SCREEN_HEIGHT - 18 - labels.length * LINE_HEIGHT + 2 + 4) / 2;
        drawTextList(graphics, labels, textY, 1, false, true, labels.length, -1);
    }

    /**
     * Title bar with fading sides; a title wider than the screen scrolls once combo is above 0.
     */
    private void drawTitle(Graphics graphics, String text) {
        combo += 3;
        for (int col = 0; col < 48; col++) {
            int shade;
            graphics.setColor((shade = 250 - col * 5) << 16 | shade << 8 | shade);
            graphics.fillRect(col, 4, 1, TITLE_HEIGHT);
            graphics.fillRect(240 - col - 1, 4, 1, TITLE_HEIGHT);
        }
        graphics.setColor(16777215);
        graphics.fillRect(0, 1, 240, 2);
        graphics.fillRect(0, 1 + TITLE_HEIGHT + 2 + 2, 240, 2);
        int textWidth;
        int x = (textWidth = BitmapFontUtil.measureTextWidth(BitmapFontUtil.normalizeText(text))) > 240 ? 1 : (240 - textWidth) / 2;
        if (textWidth >= 240 && combo > 0) {
            int period = textWidth + 30;
            for (int rep = 0; rep < 2; rep++) {
                BitmapFontUtil.drawText(graphics, text, x - combo % period + rep * period, 5, 240, 4, 0, 0);
            }
            return;
        }
        BitmapFontUtil.drawText(graphics, text, x, 5, 240, 4, 0, 0);
    }

    /**
     * Gradient box with value / max of 176 pixels filled in 2-pixel red columns, darker toward the
     * right. Value 3 of 6 fills 88 pixels, columns x 32 to 118.
     */
    private static void drawProgressBar(Graphics graphics, int value, int max, int unused1, int y, int unused2, int unused3) {
        BitmapFontUtil.drawGradientBar(graphics, 30, y, 180, 10, 6316128);
        int barW;
        int half = (barW = value * 176 / max) / 2;
        int shade = 88;
        for (int col = half; col > 0; col--) {
            // Subtraction binds before the shift, so red is 255 - shade.
            int color = 255 - shade << 16;
            shade--;
            graphics.setColor(color);
            graphics.fillRect(30 + (col << 1), y + 1, 2, 8);
        }
    }

    private void drawLogo(Graphics graphics) {
        if (backgroundImage == null) {
            loadBackground();
        }
        graphics.drawImage(backgroundImage, 10, LOGO_Y + 1, 20);
    }

    private void drawMainMenu(Graphics graphics) {
        if (screenId != 34) {
            paintBlack(graphics);
        }
        if (screenId == 33) {
            drawTitle(graphics, menuLabels[31]);
        } else {
            // The level or course number and its scrolling title.
            drawTextList(graphics, new String[]{bonusMode ? "[alt]" + menuLabels[48] + " " + (bonusIndex + 1)
                    : "[alt]" + menuLabels[75] + " " + (levelIndex + 1),
                    bonusMode ? "[scr]" + itemNames[36 + bonusIndex]
                    : "[scr]" + itemNames[levelIndex]}, 1, 4, false, false, 0, 0);
        }
        if (screenId != 34) {
            drawLogo(graphics);
        }
        drawTextList(graphics, labels, LOGO_Y + 90 + 2, screenId == 31 ? 1 : 4, false, true, MENU_ROWS - 2, 0);
    }

    private void drawDialog(Graphics graphics, String title, String[] lines) {
        paintBlack(graphics);
        drawTitle(graphics, title);
        drawTextList(graphics, lines, TITLE_BOTTOM + 4, 4, false, true, DIALOG_ROWS, 0);
    }

    /**
     * 0 to bound - 1 for positive bound; bound 0 throws ArithmeticException.
     */
    public static int randomInt(int bound) {
        return Math.abs(random.nextInt() % bound);
    }

    /**
     * Saves, clears the unsaved-options flag, then switches screen.
     */
    private void resetTo(byte newState) {
        saveGame();
        changed = false;
        setState(newState);
    }

    /**
     * Reads the "dmc2d" record in the order saveGame writes it. Returns false when there is no
     * record or a read fails, leaving the defaults. The labelled blocks route a normal end to
     * closing and returning true, and a failure to closing and returning false; errors are
     * rethrown after closing.
     */
    private boolean loadSave() {
        RecordStore store = null;
        DataInputStream stream = null;
        outer:
        {
            inner:
            {
                try {
                    if ((store = RecordStore.openRecordStore("dmc2d", true)).getNumRecords() == 0) {
                        break outer;
                    }
                    byte[] record = store.getRecord(1);
                    stream = new DataInputStream(new ByteArrayInputStream(record));
                    gameState = stream.readByte();
                    difficulty = stream.readByte();
                    score = stream.readInt();
                    stream.read(cooldowns);
                    stream.read(flags);
                    vibrationOn = stream.readBoolean();
                    extraOption = stream.readBoolean();
                    complete = stream.readBoolean();
                    tipIndex = stream.readByte();
                    editing = stream.readBoolean();
                    // Seven key pairs follow only when the map was edited.
                    if (editing) {
                        int index = 0;
                        while (true) {
                            if (index >= 7) {
                                break inner;
                            }
                            hitBoxes[index][0] = stream.readInt();
                            hitBoxes[index][1] = stream.readInt();
                            index++;
                        }
                    }
                } catch (Exception ex) {
                    break outer;
                } catch (Throwable error) {
                    try {
                        if (stream != null) {
                            stream.close();
                        }
                        if (store != null) {
                            store.closeRecordStore();
                        }
                    } catch (Exception ignored) {
                    }
                    throw error;
                }
            }
            try {
                stream.close();
                if (store != null) {
                    store.closeRecordStore();
                }
            } catch (Exception ex) {
            }
            return true;
        }
        try {
            if (stream != null) {
                stream.close();
            }
            if (store != null) {
                store.closeRecordStore();
            }
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * First byte of the "lg" record, the language row; 0 if absent or unreadable.
     */
    private static byte loadLastLevel() {
        RecordStore store = null;
        byte level = 0;
        try {
            if ((store = RecordStore.openRecordStore("lg", true)).getNumRecords() != 0) {
                byte[] record = store.getRecord(1);
                DataInputStream stream;
                level = (stream = new DataInputStream(new ByteArrayInputStream(record))).readByte();
                stream.close();
            }
        } catch (Exception ex) {
            return 0;
        } finally {
            try {
                if (store != null) {
                    store.closeRecordStore();
                }
            } catch (Exception ignored) {
            }
        }
        return level;
    }

    /**
     * Locks all levels again; with false it also clears upgrades and score. Then opens level
     * selection and saves.
     */
    private void startNewGame(boolean keepProgress) {
        resetProgress();
        if (!keepProgress) {
            gameState = 0;
            difficulty = 0;
            score = 0;
        }
        resetTo((byte) 5);
        saveGame();
    }

    private void continueGame() {
        // Runs only once screen 29 has been painted.
        if (canContinue) {
            saveGame();
            changed = false;
            setState((byte) 0);
        }
    }
		
	
	/**
	 * Deletes the store and writes one fresh record so loadSave can always read record 1. Field
	 * order must match loadSave. Failures leave no save.
	 */
	void saveGame() {
		RecordStore recordStore = null;
		DataOutputStream dataOutputStream = null;
		try { RecordStore.deleteRecordStore("dmc2d"); } catch (Exception e) {}
		try {
			recordStore = RecordStore.openRecordStore("dmc2d", true);
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			dataOutputStream = new DataOutputStream(byteArrayOutputStream);			
			dataOutputStream.writeByte(gameState);
			dataOutputStream.writeByte(difficulty);
			dataOutputStream.writeInt(score);
			dataOutputStream.write(cooldowns);
			dataOutputStream.write(flags);
			dataOutputStream.writeBoolean(vibrationOn);
			dataOutputStream.writeBoolean(extraOption);
			dataOutputStream.writeBoolean(complete);
			dataOutputStream.writeByte(tipIndex);		
			dataOutputStream.writeBoolean(editing);
			// the seven coordinate pairs are only stored when the flag is set
			if (editing) {	
				for (int index = 0; index < 7; index++) {
					dataOutputStream.writeInt(hitBoxes[index][0]);
					dataOutputStream.writeInt(hitBoxes[index][1]);
				}
				}			
			byte[] recordData = byteArrayOutputStream.toByteArray();
			recordStore.addRecord(recordData, 0, recordData.length);
		} catch (Exception e) {
		} finally {
			try {
				if (dataOutputStream != null) dataOutputStream.close();
				if (recordStore != null) recordStore.closeRecordStore();
			} catch (Exception e2) {}
		}		
	}
		
	/**
	 * Stores the language row for loadLastLevel the same way.
	 */
	private static void saveLog(byte LogTrigger) {
		RecordStore recordStore = null;
		DataOutputStream dataOutputStream = null;
		try { RecordStore.deleteRecordStore("lg"); } catch (Exception e) {}
		try {
			recordStore = RecordStore.openRecordStore("lg", true);
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			dataOutputStream = new DataOutputStream(byteArrayOutputStream);			
			dataOutputStream.writeByte(LogTrigger);					
			byte[] recordData = byteArrayOutputStream.toByteArray();
			recordStore.addRecord(recordData, 0, recordData.length);
		} catch (Exception e) {
		} finally {
			try {
				if (recordStore != null) recordStore.closeRecordStore();
			} catch (Exception e2) {}
		}		
	}
	/**
	 * Screen run enters at the start of its next pass; -1 for none.
	 */
	private byte lastDir;
	/**
	 * After a resume, the controller is reset once 12 passes have gone.
	 */
	private boolean moved;

	private byte[] actionIds;
	private byte fadeTicks;

	/**
	 * Screen to resume after a pause by hideNotify.
	 */
	private byte difficultyLevel;



	/**
	 * Main loop. Each pass counts buttons, applies a pending screen, handles the last key for the
	 * current screen, advances that screen's work, repaints, updates sound and sleeps to about 125
	 * ms a pass. An exception ends the loop and the thread.
	 */
	public final void run()
	{

		try
		{
			while(true)
			{

			final long start=System.currentTimeMillis();
			this.buttons++;

			if(lastDir != (byte)-1)
			{
				// Applied before input so keys act on the new screen.
				setState(lastDir);
				lastDir = (byte)-1;
			}

			if(screenId==40)
			{
				// During play only the soft keys are read here: left opens a pause menu, right a
				// paused text screen.
				if(keyCode==-6)
				{
					if(bonusMode)
					{
						// At a course end text, left changes the soft keys and moves to state 9.
						if(state==8)
						{
							setPair(10,14);
							state=9;
						}
						else
						{
							setState((byte)35);
						}
					}
					else
					{
						setState((byte)42);
					}
				}
				else if(keyCode==-7)
				{
					if(bonusMode)
					{
						if(state==9||state==8)
						{
							setState((byte)33);
						}
						else
						{
							setState((byte)34);
						}
					}
					else
					{
						setState((byte)41);
					}


				}
				keyCode=0;
			}
			else
			{
			// Перевод кода клавиши в действие меню.
			int action=0;

			// Up and down map to 1 and 2 and left and right to 3 and 4. Select becomes 5 only
			// while the left soft key label is one of menuLabels 1 to 4, the choice labels; the
			// right soft key becomes 6.
			if(keyCode==KEY_NUM2||keyCode==-1)
			{
				action=1;
			}
			else if(keyCode==KEY_NUM8||keyCode==-2)
			{
				action=2;
			}
			if(keyCode==KEY_NUM6||keyCode==-4)
			{
				action=4;
			}
			else if(keyCode==KEY_NUM4||keyCode==-3)
			{
				action=3;
			}
			else if(((keyCode==KEY_NUM5||keyCode==-5)&&pair[0]>0&&pair[0]<=4)||(keyCode==-6&&pair[0]>0&&pair[0]<=4))
			{
				action=5;
			}
			else if(keyCode==-7)
			{
				action=6;
			}

			switch(screenId)
			{
			case 2:
				if(action==1)
				{
					// Five languages, wrapping.
					menuIndex = (byte)(menuIndex - 1 >= 0 ? (menuIndex - 1) : 4);
				}
				else if(action==2)
				{
					menuIndex = (byte)(menuIndex + 1 < 5 ? (menuIndex + 1) : 0);
				}
				else if(action==5)
				{
					// Saves the choice and starts loading.
					saveLog(menuIndex);
					setState((byte)3);
				}
				else if(action==6)
				{
					shutdown();
				}
			break;

			case 4:
				if(action==1)
				{
					// Ignored while the list still scrolls the other way.
					if(laneCount != 16)
					{
						laneCount = 8;
						int v12 = cursor - 1;
						// Row 2 is skipped unless extraOption is set: moving up from 3 lands on 1.
						if(!extraOption && v12 == 2)
						--v12;
						cursor = v12 >= 0 ? v12 : ( count - 1 );
					}
				}
				else if(action==2)
				{
					if(laneCount != 8)
					{
						laneCount = 16;
						int tmp = cursor + 1;
						if(!extraOption &&tmp == 2)
						++tmp;
						cursor = tmp < count ? tmp : 0;
					}
				}
				else if(action==5)
				{
					menuOffset = 0;
					ammo = cursor;
					laneCount = 0;
					bonusIndex = -1;
					bonusMode = false;
					// Row 1 asks for confirmation when a game is in progress.
					if(cursor==1&&extraOption)
					{
						setState((byte)21);
					}
					else
					{
						setState(actionIds[cursor]);
					}
				}
				else if(action==6)
				{
					setState((byte)20);
				}
			break;

			case 5:
				if(action==1)
				{
					if(complete)
					{
						levelIndex = (byte)(levelIndex - 1 >= 0 ? (levelIndex - 1) : 35);
						bonus = -21;
					}
					else
					{
						// Until all are cleared, up picks flags[0] and down flags[1]; a locked
						// choice hides the select key.
						if(levelIndex != flags[0])
						{
							bonus = -21;
						}
						levelIndex = flags[0];
						if(cooldowns[levelIndex]==9)
						{
							setPair(0,5);
						}
						else
						{
							setPair(2,5);
						}	
					}
				}
				else if(action==2)
				{
					if(complete)
					{
						// With all cleared, down steps through 36 levels and wraps.
						levelIndex = (byte)(levelIndex + 1 < 36 ? (levelIndex + 1) : 0);
						bonus = -21;
					}
					else
					{
						if(levelIndex != flags[1])
						{
							bonus = -21;
						}
						levelIndex = flags[1];
						if(cooldowns[levelIndex]==9)
						{
							setPair(0,5);
						}
						else
						{
							setPair(2,5);
						}	
					}
				}
				if(action==5) //Огонь
				{
					setState((byte)7);
				}
				else if(action==6)
				{
					// Back to the main menu on its default row.
					computeMode();
					setState((byte)4);
				}
			break;

			case 6:
			case 14:
				if(action==1)
				{
					delay-=Constants.MENU_TEXT_LINES-1;
				}
				else if(action==2)
				{
					delay+=Constants.MENU_TEXT_LINES-1;
				}
				if(action==6)
				{
					setState((byte)4);
				}
			break;

			case 7:
				if(action==1)
				{
					delay-=Constants.INFO_TEXT_LINES-1;
				}
				else if(action==2)
				{
					delay+=Constants.INFO_TEXT_LINES-1;
				}
				if(action==5)
				{
					setState((byte)8);
				}
				else if(action==6)
				{
					setState((byte)5);
				}
			break;

			case 8:
				if(action==1)
				{
					delay-=Constants.INFO_TEXT_LINES-1;
				}
				else if(action==2)
				{
					delay+=Constants.INFO_TEXT_LINES-1;
				}
				if(action==5)
				{
					setState((byte)9);
				}
				else if(action==6)
				{
					setState((byte)7);
				}
			break;

			case 9:
				if(action==1||action==2)
				{
					cursor=(cursor==0?1:0);
				}
				else if(action==5)
				{
					if(cursor==0)
					{
						setState((byte)10);
					}
					else
					{
						setState((byte)24);
					}
				}
				else if(action==6)
				{
					setState((byte)8);
				}
			break;

			case 10:


				if(action==1||action==2)
				{
					cursor=(cursor==0?1:0);
					if((cursor==0?gameState:difficulty)<4)
					{
						setPair(2,5);
					}
					else
					{
						setPair(0,5);
					}
				}

				if(action==5)
				{
					// Buys when the score covers the next level's price; otherwise shows the
					// short-of-score message.
					if(score>=difficultyTable[cursor==0?0:1][1][cursor==0?gameState+1:difficulty+1]*20)
					{
						setState((byte)11);
					}
					else
					{
						setState((byte)12);
					}
				}
				else if(action==6)
				{
					setState((byte)9);
				}
			break;

			case 12:
				// There is no break, so this case also runs case 11's handling below.
				if(keyCode == -5)
				{
					setState((byte)10);
				}
			case 11:
				if(action==5)
				{
					// Pays the price, raises the level and saves.
					score-=difficultyTable[cursor==0?0:1][1][cursor==0?gameState+1:difficulty+1]*20;
					if(cursor==0)
					{
						++gameState;
					}
					else
					{
						difficulty++;
					}
					resetTo((byte)10);
				}
				else if(action==6)
				{
					setState((byte)10);
				}
			break;

			case 13:
				if(action==1)
				{
					// Rows move in steps of 2 so only value rows 1 and 3 are chosen.
					cursor = (cursor - 2 > 0 ? cursor - 2 : (count - 1));
				}
				else if(action==2)
				{
					cursor = (cursor + 2 < count ? cursor + 2 : 1);
				}

				if(action==5||action==4||action==3)
				{
					if(cursor==1)
					{
						// Row 1 opens the key config.
						setState((byte)16);
					}
					else if(cursor==3)
					{
						// Row 3 toggles sound and marks options as changed so leaving saves.
						Controller.soundOn=!Controller.soundOn;
						Controller.applySettings();
						controller.sendCommand((byte)4);
						changed=true;
					}
					else if(cursor==-1)
					{
						if(action==3)
						{
							controller.volume=(byte)(controller.volume-10>=0?controller.volume-10:0);
						}
						else if(action==4)
						{
							controller.volume=(byte)(controller.volume+10<=100?controller.volume+10:100);
						}
						else if(action==5)
						{
							controller.volume=(byte)(controller.volume+10<=100?controller.volume+10:0);
						}
						Controller.applySettings();
						controller.sendCommand((byte)4);
						changed=true;
					}
					else if(cursor==-1)
					{
						vibrationOn=!vibrationOn;
						if(vibrationOn)
						{
							try
							{
								Display.getDisplay(DMC2DMIDlet.instance).vibrate(100);
							}
							catch(Exception e)
							{
							}
						}
						changed=true;
					}
				}
				else if(action==6)
				{
					// Leaving saves if anything changed and returns to the remembered screen.
					if(pendingAction==42)
					{
						if(changed)
						{
							resetTo((byte)42);
						}
						else
						{
							setState((byte)42);
						}
						cursor=2;
					}
					else
					{
						if(changed)
						{
							resetTo(pendingAction);
						}
						else
						{
							setState(pendingAction);
						}
						cursor=3;
						ammo=3;
					}
				}
			break;

			case 15:
				if(action==5)
				{
					// Results lead to the ending texts for the last levels unless the game was
					// already complete.
					if(levelIndex==35&&!musicOn)
					{
						setState((byte)31);
					}
					else if(levelIndex>27&&!musicOn)
					{
						setState((byte)30);
					}
					else
					{
						setState((byte)5);
					}
				}
				else if(action==6)
				{
					setState((byte)7);
				}
			break;

			case 16:
				if(action==1)
				{
					if(laneCount!=16)
					{
						laneCount=8;
						// Rows move by 2 to stay on key rows.
						cursor = cursor-2>=0?(cursor-2):(count-1);
					}
				}
				else if(action==2)
				{
					if(laneCount!=8)
					{
						laneCount=16;
						cursor = cursor+2<count?(cursor+2):1;
					}
				}
				else if(action==5) //Огонь
				{
					menuOffset = 0;
					ammo=cursor;
					laneCount=0;
					setState((byte)17);
				}
				else if(action==6)
				{
					setState((byte)13);
				}
			break;

			case 17:
			{
				// Left soft key asks to reset the map.
				if(this.keyCode == -6)
				{
					setState((byte)19);
					break;
				}

				if(action==6)
				{
					setState((byte)16);
					break;
				}

				changed=true;
				int keyCode=this.keyCode;
				// Key rows are odd, so cursor 1, 3, 5 maps to actions 0, 1, 2.
				int line = cursor/2;
				int[] allowedKeys=new int[]{ KEY_NUM0, KEY_NUM1, KEY_NUM2, KEY_NUM3, KEY_NUM4, KEY_NUM5, KEY_NUM6, KEY_NUM7, KEY_NUM8, KEY_NUM9, -1, -2, -3, -4, -5, KEY_STAR, KEY_POUND, 999999 };
				boolean found = false;
				for(int i =0;i<allowedKeys.length;i++)
				{
					if(allowedKeys[i]==keyCode)
					{
						found = true;
						break;
					}
				}
				
				if(found)
				{
					// A key already bound to this action makes it primary and clears the second
					// key.
					if (keyCode != hitBoxes[line][0] && keyCode != hitBoxes[line][1])
					{
						// Клавиша уже назначена другому действию?
						boolean assigned=false;
						for(int i = 0;i<hitBoxes.length;i++)
						{
							// A key held by another action shows which action has it and opens
							// screen 18.
							if(hitBoxes[i][0]==keyCode||hitBoxes[i][1]==keyCode)
							{
								setWrappedText(" $" + menuLabels[55] + " " + keyName(keyCode) + " " + menuLabels[56] + " " + menuLabels[i+85] + "$ ",220);
								assigned=true;
								break;
							}
						}
						if (assigned)
						{
							setState((byte)18);
							break;
						}
						editing=true;
						// The old primary becomes the second key.
						hitBoxes[line][1] = hitBoxes[line][0];
						hitBoxes[line][0] = keyCode;
						break;
					}
					editing=true;
					hitBoxes[line][1] = 999999;
					hitBoxes[line][0] = keyCode;
				}
				break;
			}

			case 18:
				if(action==6)
				{
					setState((byte)17);
				}
			break;

			case 19:
				if(action==5)
				{
					setState((byte)16);
					editing = false;
					// Confirmed reset restores the defaults.
					initKeyMap();

				}
				else if(action==6)
				{
					setState((byte)17);
				}
			break;

			case 20:
				if(action==6||keyCode==-5)
				{
					// Right soft key or fire opens screen 45, whose select exits.
					setState((byte)45);
				}
				else if(keyCode==-6)
				{
					setState((byte)4);
				}

			break;

			case 21:
				if(action==1||action==2)
				{
					cursor=(cursor==0?1:0);
				}
				else if(action==5)
				{
					if(cursor==0)
					{
						// Row 0 keeps upgrades (28) and row 1 resets all (27).
						setState((byte)28);
					}
					else
					{
						setState((byte)27);
					}
				}
				else if(action==6)
				{
					cursor=1;
					setState((byte)4);
				}
			break;

			case 23:
				if(action==6)
				{
					setState((byte)4);
				}
			break;

			case 25:
				if(action==5)
				{
					// There is no break, so screen 25 also scrolls its text.
					setState((byte)40);
				}
			case 24:
				if(action==1)
				{
					delay-=Constants.STORY_TEXT_LINES-1;
				}
				else if(action==2)
				{
					delay+=Constants.STORY_TEXT_LINES-1;
				}
			break;

			case 26:
				if((action==1))
				{
					cursor = (cursor - 1 >= 0 ? cursor - 1 : (count - 1));
				}
				else if((action==2))
				{
					cursor = (cursor + 1 < count ? cursor + 1 : 0);
				}
				else if(action==5)
				{
					if(cursor==0)
					{
						setState((byte)7);
					}
					else if(cursor==1)
					{
						setState((byte)5);
					}
					else
					{
						setState((byte)4);
					}
				}
			break;

			case 27:
				if(action==1)
				{
					delay-=Constants.RESULT_TEXT_LINES-1;
				}
				else if(action==2)
				{
					delay+=Constants.RESULT_TEXT_LINES-1;
				}
				else if(keyCode==-6)
				{
					// Left soft key confirms a full reset.
					startNewGame(false);
				}
				else if(action==6||keyCode==-5)
				{
					cursor=1;
					setState((byte)21);
				}
			break;

			case 28:
				if(action==1)
				{
					delay-=Constants.RESULT_TEXT_LINES-1;
				}
				else if(action==2)
				{
					delay+=Constants.RESULT_TEXT_LINES-1;
				}
				else if(keyCode==-6)
				{
					// Left soft key confirms a reset that keeps upgrades.
					startNewGame(true);
				}
				else if(action==6||keyCode==-5)
				{
					cursor=0;
					setState((byte)21);
				}
			break;

			case 30:
			case 31:
				if(action==1)
				{
					delay-=Constants.INFO_TEXT_LINES-1;
				}
				else if(action==2)
				{
					delay+=Constants.INFO_TEXT_LINES-1;
				}
				if(action==5)
				{
					setState((byte)5);
				}
			break;

			case 32:
				if(action==1)
				{
					delay-=Constants.INFO_TEXT_LINES-1;
				}
				else if(action==2)
				{
					delay+=Constants.INFO_TEXT_LINES-1;
				}
				if(action==5)
				{
					frameCounter=0;
					setState((byte)24);
				}
				else if(action==6&&pair[1]==5)
				{
					setState((byte)4);
				}
			break;

			case 33:
				if(action==1)
				{
					delay-=Constants.INFO_TEXT_LINES-1;
				}
				else if(action==2)
				{
					delay+=Constants.INFO_TEXT_LINES-1;
				}
				if(action==5)
				{
					// Courses run 0 to 5; after the last, back to the main menu.
					if(bonusIndex<5)
					{
						setState((byte)32);
					}
					else
					{
						computeMode();
						resetGame();
						setState((byte)4);
					}
				}
			break;

			case 34:
				if(action==1)
				{
					delay-=Constants.INFO_TEXT_LINES-1;
				}
				else if(action==2)
				{
					delay+=Constants.INFO_TEXT_LINES-1;
				}
				else if(keyCode==-6)
				{
					setState((byte)40);
				}
			break;

			case 35:
			case 42:
				if(action==1)
				{
					cursor = (cursor - 1 >= 0 ? cursor - 1 : (count - 1));
				}
				else if(action==2)
				{
					cursor = (cursor + 1 < count ? cursor + 1 : 0);
				}

				if(action==5)
				{
					// Row 0 resumes play.
					if(cursor==0)
					{
						setState((byte)40);
						break;
					}

					if(bonusMode)
					{
						if(cursor==1)
						{
							// Replays this course: setState 32 adds one again.
							bonusIndex--;
							bonusUnlocked=true;
							resetGame();
							setState((byte)32);
						}
						else if(cursor==2&&bonusIndex<5)
						{
							setState((byte)32);
						}
						else if(cursor==(bonusIndex<5?3:2))
						{
							setState((byte)13);
						}
						else
						{
							setState((byte)36);
						}
					}
					else
					{
						if(cursor==1)
						{
							setState((byte)43);
						}
						else if(cursor==2)
						{
							setState((byte)13);
						}
						else
						{
							setState((byte)44);
						}
					}
				}
				else if(action==6)
				{
					setState((byte)40);
				}
			break;

			case 36:
				if(keyCode==-6)
				{
					resetGame();
					computeMode();
					setState((byte)4);
				}
				else if(action==6||keyCode==-5)
				{
					setState((byte)35);
				}
			break;

			case 41:
				if(keyCode==-6)
				{
					setState((byte)40);
					if(player!=null)
					{
						player.keys=0;
					}
				}
			break;

			case 43:
				if(keyCode==-6)
				{
					resetGame();
					setState((byte)7);
				}
				else if(action==6||keyCode==-5)
				{
					setState((byte)42);
				}
			break;

			case 44:
				if(keyCode==-6)
				{
					resetGame();
					computeMode();
					setState((byte)4);
				}
				else if(action==6||keyCode==-5)
				{
					setState((byte)42);
				}
			break;

			case 45:
				if(action==5)
				{
					exitGame();
				}
				else if(action==6)
				{
					shutdown();
				}
			break;

			case 56:
				if(keyCode==-6)
				{
					// Resumes the screen left by hideNotify.
					setState(this.difficultyLevel);
					this.fadeTicks=0;
					this.moved=true;
					if(player!=null)
					{
						player.keys=0;
					}
				}
			break;
			}
			// Each key acts once.
			keyCode=0;
			}

			// Тик игры.

			switch(screenId)
			{
				case 0:
					try
					{
						// First screen: menu images, then the language and a jump to loading.
						barImage=Image.createImage("/bar.png");
						buttonImage=Image.createImage("/tl_dante.png");
						cursorImage=Image.createImage("/tl_txt.png");
						assetsLoaded=true;
					}
					catch(Exception e)
					{
					}
					initMenu();
					lastDir=3;
					Thread.sleep(10L);
					// Skips repaint and pacing for this pass.
					continue;
				case 1: // Начальное исчезновение.
					this.fadeAlpha+=this.fadeStep;
					if(this.fadeAlpha>=255)
					{
						this.fadeAlpha=255;
						initMenu();
						// The fade then runs back at double speed in reverse.
						this.fadeStep*=-2; // ускоряем анимацию.
					}
					else
					{
						if(this.fadeAlpha<0)
						{
							this.fadeAlpha=0;
							setState((byte)3);
						}
					}
				break;
				case 3: // Loading(загрузка игры)
					this.loadStep++;
					// After step 3, the main menu opens next pass.
					if(this.loadStep>=3)
					{
						lastDir=4;
					}

					switch(this.loadStep)
					{
						case 0:
							barImage=null;
							backgroundImage=null;
							System.gc();
							break;
						case 1:
								// Создание актеров.
							this.actors=new Actor[40];
							this.player=new Actor(this);
							this.actors[0]=this.player;

							// Создание фона.
							this.stage=new Stage(this);

							// Создание управления.
							this.controller=new Controller(this);
						break;
						case 2:
							random=new Random();
							loadHudImages();
							initKeyMap();

							try
							{
								this.stage.bufferImage=Image.createImage(240,240);
							}
							catch(Exception e)
							{
							}

							loadTitleImages();



						break;
						case 3:
							this.bgOffset=8;

							spriteFrames=readShortGrid("imgos");

							this.animTable=readByteRows("stlos");
							charAnims=readByteCube("charanim");

							frameSetB=readShortGrid("cpos");
							// Groups 5 and 6 share the frame tables of group 0.
							frameSetB[6]=frameSetB[0];
							spriteFrames[6]=spriteFrames[0];
							frameSetB[5]=frameSetB[0];
							spriteFrames[5]=spriteFrames[0];


							// Without a save every level is locked except the first tier.
							if(!loadSave())
							{
								resetProgress();
							}

							computeMode();

						break;
					}
				break;

				case 4:
				case 55:
					// Animates the main menu list 7 pixels a pass.
					updateCursor(7);

				break;
				case 16:
					updateCursor(Constants.KEY_MENU_ITEMS/2+1);
				break;

				case 22:
					setState((byte)4);
					exitGame();
				break;

				case 24:
					// loadStep reaches 6 on the last step; the next pass opens play or the intro.
					if(++this.loadStep>=6)
					{
						if(bonusMode)
						{
							lastDir=40;
						}
						else
						{
							lastDir=25;
						}
					}
					// One loading step per pass.
					changeState(this.loadStep);
				break;
				case 29:
						continueGame();
				break;
				case 40:
						tick();
				break;
			}
				repaint();

				if(this.controller!=null&&Controller.soundOn)
				{
					controller.update();
				}
				// The flag is cleared, with one vibration, only while vibrationOn is on; otherwise it
				// stays set.
				if(this.vibrationOn&&invincible)
				{
					invincible=false;

					try
					{
						Display.getDisplay(DMC2DMIDlet.instance).vibrate(100);
					}
					catch(Exception e)
					{
					}
				}
				if(this.moved)
				{
					if(++this.fadeTicks>12)
					{
						this.moved=false;
						if(this.controller!=null)
							this.controller.reset();
					}
				}

				try
				{
					Thread.sleep(1L);
				}
				catch(InterruptedException interruptedexception)
				{
				}

				// Отматываем время задержки на начало цикла.
				long delta=(long)125-(System.currentTimeMillis()-start);
				try
				{
					if(delta>3L)
					{
						Thread.sleep(delta);
					}
					else
					{
						Thread.sleep(3L);
					}
				}
				catch(InterruptedException interruptedexception1)
				{
				}

			}
		}
		catch(Exception e)
		{
			"run: ".concat(String.valueOf(String.valueOf(e)));
			e.printStackTrace();
			return;
		}
	}
   /**
    * The last eight scored move ids, newest first.
    */
   private byte[] recentMoves = new byte[8];
   
   private void setPair(int first, int second) {
      pair[0] = first;
      pair[1] = second;
   }
  
   /**
    * Scores a move for the style meter. A move not in the last eight gains 16; a repeat gains its
    * position for ids 6 and up, or twice its position for the rest. For example, id 6 found at
    * position 3 gains 3 and id 4 at position 3 gains 6. A rank rise slides the banner in; energy
    * keeps the highest rank. In a course, doing the move asked for sets pendingBoss.
    */
   private void recordKey(byte key) {
	   int delta16 = 16;
      for (int index = 0; index < 8; index++) {
         if (key != recentMoves[index])
            continue;
         if (key >= 6)
        	 delta16 = (index << 4) / 16;
         else
        	 delta16 = (index << 4) / 8;
         break;
      }
      for (int shift = 7; shift > 0; --shift)
         recentMoves[shift] = recentMoves[shift - 1];
      recentMoves[0] = key;
      bgOffset += delta16;
      // Capped at 127, rank 7.
      if (bgOffset > 127)
         bgOffset = 127;
      bgIndex = (byte) (bgOffset / 16);
      if (bgIndex > lastBg) {
         if (!gameOver)
            bannerSlide = 0;
         gameOver = true;
         lastBg = bgIndex;
      }
      if (bgIndex > energy)
         energy = bgIndex;
      timer = 24;
      if (bonusMode && state < 7) {
         bonusKey: {
            // Move required per course: 4 ground slash, 0 dash, 1 launch, 2 slam, 3 air juggle
            // shot, and for the last course rank 4.
            switch (bonusIndex) {// matching bonus key
               case 0: {
                  if (key == 4) {
                     pendingBoss = true;
                     break bonusKey;
                  }
                  break;
               }
               case 1: {
                  if (key == 0) {
                     pendingBoss = true;
                     break bonusKey;
                  }
                  break;
               }
               case 2: {
                  if (key == 1) {
                     pendingBoss = true;
                     break bonusKey;
                  }
                  break;
               }
               case 3: {
                  if (key == 2) {
                     pendingBoss = true;
                     break bonusKey;
                  }
                  break;
               }
               case 4: {
                  if (key == 3) {
                     pendingBoss = true;
                     break bonusKey;
                  }
                  break;
               }
               case 5: {
                  if (bgIndex >= 4) {
                     pendingBoss = true;
                     break bonusKey;
                  }
                  break bonusKey;
               }
            }

         }
      }
   }

   private void clearRecentMoves() {
      int index = 0;
      while (index < 8)
         recentMoves[index++] = 0;
   }

   private void setWrappedText(String string, int wrapWidth) {
      // The texts passed here use "$" between lines.
      labels = BitmapFontUtil.wrapText(string, wrapWidth, 1);
   }

   private void buildLabel(int index) {
      String text = storyLines[index];
      if (bonusMode) {
         int delim;
         // In courses "KS" and "KG" become the attack and gun keys, joined by menuLabels[79] when
         // there is a second key; a placeholder at position 0 is left as is.
         if ((delim = text.indexOf("KS")) > 0) {
            String swordKeys = keyName(hitBoxes[4][0]);
            if (hitBoxes[4][1] != 999999)
               swordKeys += " " + menuLabels[79] + " " + keyName(hitBoxes[4][1]);
            text = text.substring(0, delim) + swordKeys + text.substring(delim + 2, text.length());
         }
         if ((delim = text.indexOf("KG")) > 0) {
            String gunKeys = keyName(hitBoxes[5][0]);
            if (hitBoxes[5][1] != 999999)
               gunKeys += " " + menuLabels[79] + " " + keyName(hitBoxes[5][1]);
            text = text.substring(0, delim) + gunKeys + text.substring(delim + 2, text.length());
         }
      }
      setWrappedText(text, 220);
   }

   private void buildStatusText(boolean prefixPlayer) {
      String text1 = "";
      if (prefixPlayer)
         text1 = "[alt]" + menuLabels[120] + "$" + menuLabels[75] + " " + (levelIndex + 1) + "$";
      // Goal text by goal type; its "#" takes the goal count.
      text1 = text1 + menuLabels[119] + "$" + menuLabels[129 + missionRecord[5]];
      // The "#" in the text takes missionRecord[6], times ten when missionRecord[5] is 1, so 3 shows as
      // 30.
      int placeholder = missionRecord[5] == 1 ? missionRecord[6] * 10 : missionRecord[6];
      int variantPosition;
      if ((variantPosition = text1.indexOf("#")) > 0)
         text1 = text1.substring(0, variantPosition) + placeholder + text1.substring(variantPosition + 1, text1.length());
      // Flag 1 is not listed when missionRecord[5] is 4.
      if (missionRecord[5] != 4)
         if (hasFlag((byte) 1))
            text1 = text1 + "$" + menuLabels[134];
      if (hasFlag((byte) 2))
         text1 = text1 + "$" + menuLabels[135];
      if (hasFlag((byte) 4))
         text1 = text1 + "$" + menuLabels[136];
      setWrappedText(text1, 220);
   }

   /**
    * Slides the list by delta pixels a pass; after each full row, ammo moves one row toward cursor
    * and the scroll stops once they match.
    */
   private void updateCursor(int delta) {
      if (laneCount == 8) {
         menuOffset += delta;
         if (menuOffset >= LINE_HEIGHT + 1) {
            ammo = ammo - 1 >= 0 ? ammo - 1 : count - 1;
            menuOffset = 0;
            if (ammo == cursor)
               laneCount = 0;
         }
      } else if (laneCount == 16) {
         menuOffset -= delta;
         if (menuOffset <= -LINE_HEIGHT - 1) {
            ammo = ammo + 1 < count ? ammo + 1 : 0;
            menuOffset = 0;
            if (ammo == cursor)
               laneCount = 0;
         }
      }
   }

   private void computeMode() {
      if (extraOption) {
         cursor = 2;
         return;
      }
      // Default main menu row: 2 when a game can continue, else 1.
      cursor = 1;
   }

   protected final void hideNotify() {
      // Already paused.
      if (screenId == 56)
         return;
      // Remembers the screen so screen 56 can resume it.
      difficultyLevel = screenId;
      setState((byte) 56);
      if (controller != null)
         controller.pause();
      fadeTicks = 0;
      moved = false;
   }

   private void exitGame() {
      // Saving runs on its own thread while the MIDlet instance is destroyed.
      new SaveThread(this).start();
      DMC2DMIDlet.instance.notifyDestroyed();
   }

   static String space(GameScreen screen) {
      return " ";
   }
}
