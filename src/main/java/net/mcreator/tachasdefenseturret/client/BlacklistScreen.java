/*
 * Shows a client-side target registry built from an NBT snapshot the server sends, and turns row
 * clicks into numbered requests through BlacklistNetwork. The static received handler either opens
 * a new screen or hands a fresh snapshot to the one already showing. The layout method builds
 * tabs, a search box, a fixed pool of row buttons, paging arrows and a name input. refresh then
 * fills that pool from the snapshot, filtered by the search text and the current page. Nothing in
 * the screen changes the snapshot after a request; the list only changes when received delivers a
 * new one.
 */
package net.mcreator.tachasdefenseturret.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.mcreator.tachasdefenseturret.network.BlacklistNetwork;
import net.mcreator.tachasdefenseturret.network.BlacklistSystem;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tachas_defense_turret", value = Dist.CLIENT)
public final class BlacklistScreen extends Screen {

    private CompoundTag snapshot;
    private boolean namesTab = false;
    private int page = 0;
    private int left;
    private int top;
    private int panelWidth;
    private int panelHeight;
    private int rowCount;
    private EditBox search;
    private EditBox nameInput;
    private final List<Button> rows = new ArrayList<>();
    private Button previous;
    private Button next;
    /**
     * value is what a click sends with the request and label is what is shown and searched; for
     * names both hold the same string.
     */
    private record Row(String value, String label, boolean blacklisted, boolean online) {
    }

    private List<Row> visible = List.of();

    private boolean jp() {
        return Minecraft.m_91087_().m_91102_().m_264236_().equals("ja_jp");
    }

    private String t(String ja, String en) {
        return jp() ? ja : en;
    }

    public BlacklistScreen(CompoundTag snapshot) {
        super(Component.m_237113_("TARGET REGISTRY"));
        this.snapshot = snapshot;
    }

    /**
     * A snapshot flagged open always replaces the current screen with a new instance; an unflagged
     * one only updates a BlacklistScreen that is already showing, and is otherwise dropped.
     */
    @SubscribeEvent
    public static void received(BlacklistNetwork.Received event) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (event.snapshot.open()) {
            minecraft.m_91152_(new BlacklistScreen(event.snapshot.tag()));
        } else if (minecraft.f_91080_ instanceof BlacklistScreen open) {
            open.snapshot = event.snapshot.tag();
            open.refresh();
        }
    }

    @Override
    protected void m_7856_() {
        this.panelWidth = Math.min(390, this.f_96543_ - 16);
        this.panelHeight = Math.min(290, this.f_96544_ - 16);
        this.left = (this.f_96543_ - this.panelWidth) / 2;
        this.top = (this.f_96544_ - this.panelHeight) / 2;
        // Rows are 22 pixels apart in the space left after 150 pixels of fixed controls, with at
        // least two: a 290-high panel gives (290 - 150) / 22 = 6 rows, a 184-high one gives 1,
        // which is raised to 2.
        this.rowCount = Math.max(2, (this.panelHeight - 150) / 22);
        this.m_142416_(Button.m_253074_(Component.m_237113_(t("プレイヤー","Players")), button -> {this.namesTab = false; this.page = 0; this.refresh();}).m_252987_(this.left + 12, this.top + 31, 110, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_(t("表示名指定","Exact names")), button -> {this.namesTab = true; this.page = 0; this.refresh();}).m_252987_(this.left + 126, this.top + 31, 110, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("×"), button -> this.m_7379_()).m_252987_(this.left + this.panelWidth - 32, this.top + 8, 20, 20).m_253136_());
        this.search = this.m_142416_(new EditBox(this.f_96547_, this.left + 14, this.top + 59, this.panelWidth - 28, 18, Component.m_237113_(t("検索","Search"))));
        this.search.m_94199_(64); this.search.m_257771_(Component.m_237113_(t("名前を検索…","Search names…"))); this.search.m_94151_(value -> {this.page = 0; this.refresh();});
        // rows is cleared first so that running the layout again does not keep buttons from the
        // earlier run; row copies i so each lambda keeps its own index.
        this.rows.clear(); for (int i = 0; i < this.rowCount; i++) { int row = i; this.rows.add(this.m_142416_(Button.m_253074_(Component.m_237119_(), button -> this.select(row)).m_252987_(this.left + 12, this.top + 83 + i * 22, this.panelWidth - 24, 20).m_253136_())); }
        int y = this.top + this.panelHeight - 58; this.previous = this.m_142416_(Button.m_253074_(Component.m_237113_("<"), button -> {this.page--; this.refresh();}).m_252987_(this.left + 12, y, 24, 20).m_253136_()); this.next = this.m_142416_(Button.m_253074_(Component.m_237113_(">"), button -> {this.page++; this.refresh();}).m_252987_(this.left + 40, y, 24, 20).m_253136_());
        this.nameInput = this.m_142416_(new EditBox(this.f_96547_, this.left + 12, this.top + this.panelHeight - 30, this.panelWidth - 102, 18, Component.m_237113_(t("表示名","Display name"))));
        this.nameInput.m_94199_(64); this.nameInput.m_257771_(Component.m_237113_(t("対象の表示名を完全一致で入力","Enter exact display name")));
        // The typed name is sent with code 3 and the names tab is shown, but the new entry appears
        // only once a later snapshot includes it.
        this.m_142416_(Button.m_253074_(Component.m_237113_(t("名前を追加","Add name")), button -> {BlacklistNetwork.request(3, this.nameInput.m_94155_()); this.namesTab = true; this.page = 0; this.refresh();}).m_252987_(this.left + this.panelWidth - 84, this.top + this.panelHeight - 32, 72, 20).m_253136_());
        this.refresh();
    }

    void refresh() {
        if (this.search == null) return;
        String query = this.search.m_94155_().toLowerCase(Locale.ROOT);
        List<Row> all = new ArrayList<>();
        if (this.namesTab) {
            for (Tag tag : this.snapshot.m_128437_("names", 8)) {
                String name = tag.m_7916_(); all.add(new Row(name, name, true, false));
            }
        } else {
            for (Tag tag : this.snapshot.m_128437_("players", 10)) {
                CompoundTag player = (CompoundTag) tag;
                all.add(new Row(player.m_128342_("id").toString(), player.m_128461_("name"), player.m_128471_("registered"), player.m_128471_("online")));
            }
        }
        this.visible = all.stream().filter(row -> row.label.toLowerCase(Locale.ROOT).contains(query)).toList();
        // pages is the last page index: 13 rows with rowCount 6 gives 12 / 6 = 2, and an empty
        // list gives -1 / 6 = 0 because Java division truncates toward zero.
        int pages = Math.max(0, (this.visible.size() - 1) / this.rowCount);
        this.page = Math.max(0, Math.min(this.page, pages));
        for (int i = 0; i < this.rows.size(); i++) {
            // f_93624_ is true only for buttons whose index falls inside the filtered list; the
            // others are not relabelled.
            Button button = this.rows.get(i); int index = this.page * this.rowCount + i; button.f_93624_ = index < this.visible.size();
            if (button.f_93624_) {
                Row row = this.visible.get(index); String marker = row.blacklisted ? "[−] " : "[+] ";
                String status = this.namesTab ? "" : row.online ? t("  オンライン","  Online") : t("  オフライン","  Offline");
                button.m_93666_(Component.m_237113_(marker + this.f_96547_.m_92834_(row.label, this.panelWidth - 135) + status).m_130940_(row.blacklisted ? ChatFormatting.RED : ChatFormatting.WHITE));
            }
        }
        if (this.previous != null) { this.previous.f_93623_ = this.page > 0; this.next.f_93623_ = (this.page + 1) * this.rowCount < this.visible.size(); }
    }

    private void select(int row) {
        int index = this.page * this.rowCount + row; if (index >= this.visible.size()) return;
        Row value = this.visible.get(index);
        // In the names tab the code is 4; otherwise it is 2 for a blacklisted row and 1 for any
        // other, always sent with the row's value.
        BlacklistNetwork.request(this.namesTab ? 4 : value.blacklisted ? 2 : 1, value.value);
    }

    /**
     * Calls m_7379_ as soon as there is no player or BlacklistSystem.holding is false for it, so
     * the screen lasts only while that check holds.
     */
    @Override public void m_86600_() { if (this.f_96541_.f_91074_ == null || !BlacklistSystem.holding(this.f_96541_.f_91074_)) this.m_7379_(); else { this.search.m_94120_(); this.nameInput.m_94120_(); } }
    @Override public boolean m_7043_() { return false; }

    @Override public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);
        g.m_280509_(this.left - 2, this.top - 2, this.left + this.panelWidth + 2, this.top + this.panelHeight + 2, -11183260); g.m_280509_(this.left, this.top, this.left + this.panelWidth, this.top + this.panelHeight, -15328478); g.m_280509_(this.left, this.top, this.left + 4, this.top + this.panelHeight, -2668729);
        g.m_280056_(this.f_96547_, t("攻撃対象管理タブレット","TARGET REGISTRY"), this.left + 12, this.top + 12, -1152920, false); super.m_88315_(g, mouseX, mouseY, partialTick);
        // The total is a ceiling division with a minimum of one: 13 rows with rowCount 6 gives (13
        // + 5) / 6 = 3, shown as 3/3 on page index 2.
        String counter = t("クリックで登録・解除","Click a row to add/remove") + "  " + (this.page + 1) + "/" + Math.max(1, (this.visible.size() + this.rowCount - 1) / this.rowCount);
        String message = this.snapshot.m_128461_("message");
        // A non-empty message from the snapshot replaces the counter: self and limit have their
        // own text, and any other value shows a generic prompt.
        if (!message.isEmpty()) counter = switch (message) { case "self" -> t("自分自身は登録できない","You cannot target yourself"); case "limit" -> t("登録上限は各256件","Limit: 256 entries per type"); default -> t("入力内容を確認してね","Check the entered name"); };
        g.m_280056_(this.f_96547_, this.f_96547_.m_92834_(counter, this.panelWidth - 88), this.left + 72, this.top + this.panelHeight - 52, -4800822, false);
    }
}
