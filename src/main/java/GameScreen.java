import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * A MIDP GameCanvas that also implements Runnable, so the same object can be handed to a Thread to
 * run.
 */
public final class GameScreen extends GameCanvas implements Constants, Runnable {
    public byte[] buffer;
    /**
     * Static fields initialise in source order. This array has to stay above music, or music would
     * receive null when it is built.
     */
    private static String[] musicFiles = {"s0.mid", "s1.mid", "s2.mid", "s3.mid", "s4.mid"};
    /**
     * Built once when the class loads and shared by every GameScreen, so it outlives any one
     * screen.
     */
    public static MusicPlayer music = new MusicPlayer(6, musicFiles);
    private Stage stage;
    private BitmapFontUtil camera;
    private Actor[] actors;
    private Controller controller;
    public static short[][][] spriteFrames;
    public static short[][][] frameSetB;
    public static byte[][][][] animTable2;
    private static short[][][] actorStats;
    /**
     * This and the other static finals without an initialiser must each be assigned exactly once
     * during class initialisation. They cannot be reassigned afterwards.
     */
    private static final byte[][] actionTable;
    private static byte[] buffer2;
    public static final byte[][] byteTable;
    private static final byte[][][] animTimings;
    private static final byte[][] byteTableB;
    private static final String[] labels2;
    /**
     * The shape is [2][2][5]: two sets, each with two rows of five ascending values. For example,
     * difficultyTable[1][1][4] is 110. Indexes beyond 1, 1 and 4 throw
     * ArrayIndexOutOfBoundsException.
     */
    private byte[][][] difficultyTable = {{{10, 13, 16, 19, 22}, {10, 30, 50, 70, 90}},
            {{4, 6, 8, 10, 12}, {15, 35, 60, 75, 110}}};
    private Actor currentPanel;
    private Actor player;
    /**
     * A 4 by 3 grid that Java fills with zeros. Valid indexes are 0 to 3 and 0 to 2.
     */
    private int[][] counters = new int[4][3];
    private boolean active;
    private byte gameState = 0;
    private byte difficulty = 0;
    private int score = 0;
    private byte fadeLevel;
    private byte phase;
    public int nextId;
    private byte activeCount;
    /**
     * A 2 by 2 grid that starts all false.
     */
    private boolean[][] blocked = new boolean[2][2];
    private int frameCounter;
    public int counter;
    public byte phase2;
    private byte fadeTimer;
    /**
     * Static images are shared across instances and stay loaded until these fields are cleared.
     */
    public static Image[] images;
    private static Image[] spriteImages;
    private static Image backgroundImage;
    private static Image barImage;
    private static Image buttonImage;
    private static Image cursorImage;
    private static Image frameImage;
    private static Image backgroundImage2;
    private static Image[] hudImages;
    private static Image[][] tileImages;
    private int fadeAlpha = 0;
    private int fadeStep = 20;
    private static Image addImage;

    /**
     * There is only one row, so the first index can only be 0. For example, dialogTexts[0][1] is
     * "Thoát".
     */
    private String[][] dialogTexts = {
            {" Đang tải...", "Thoát", "Xác nhận", "Chọn ngôn ngữ", "© GameSite.example 2011"},
    };

    /**
     * Entries are looked up by position, so inserting, removing or reordering one shifts every
     * later index. Repeated labels such as "Thoát", "Mặc định" and "Cài đặt phím" sit at different
     * indexes and must not be merged. Empty strings also hold a slot.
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
     * Looked up by position like menuLabels, so the order is fixed. "Máu hy sinh" appears twice at
     * two indexes, and the final six names repeat text found in menuLabels. Each copy keeps its
     * own slot.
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

}
