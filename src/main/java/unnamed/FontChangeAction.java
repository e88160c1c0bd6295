package unnamed;

/**
 * The presenter's answer to the reader's article WebView (kind 6, ReaderScreens.ReaderContent): a
 * link tapped in the article closes reader mode and loads the link in the tab.
 */
public final class FontChangeAction implements Mapper {
    public final byte kind;
    public final AutomationViewModel viewModel;

    public FontChangeAction(AutomationViewModel viewModel, byte kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object url) {
        switch (this.kind) {
            default: {
                this.viewModel.openReaderLink((String) url);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
