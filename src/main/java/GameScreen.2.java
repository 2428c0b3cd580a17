import javax.microedition.lcdui.game.GameCanvas;

/**
 * The class is final and cannot be subclassed. Implementing Runnable lets an instance be handed to
 * a Thread, so its run method can work apart from the thread that creates the screen.
 */
public final class GameScreen extends GameCanvas implements GameInterface, Runnable {
    /**
     * The field is read through an expression typed as GameScreen whose value is null. This works
     * only while texts is static: Java resolves a static field from the declared type and never
     * dereferences the null. If texts became an instance field, the read would throw
     * NullPointerException while the class is being initialised, and GameScreen would fail to
     * load. Because textPack is a static initialiser, it runs once per class load, before any
     * GameScreen instance exists, so it cannot depend on instance state.
     */
    public static TextPack textPack = new TextPack(6, ((GameScreen) null).texts);
    /**
     * Entries are looked up by position, and the index comments mark each position. Inserting,
     * removing or reordering an entry shifts every later index and pairs the wrong text with
     * whatever uses that number. Add new text at the end, or update every use of the shifted
     * indices. Some entries contain '$' characters inside the text, so any code that splits or
     * formats these strings sees them too. Embedded quotation marks are escaped as \" to stay
     * inside the literal. This is an instance field, so each GameScreen holds its own array
     * reference, unlike the static textPack.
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
}
