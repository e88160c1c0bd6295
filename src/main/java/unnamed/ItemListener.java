package unnamed;

public interface ItemListener {
    void onItemAdded(Event item);

    void onItemChanged(Event item);

    boolean onItemRemoved(Event item);

    void onItemMoved(Event item);

    void onItemSelected(Event item);

    void onItemClicked(Event item);
}
