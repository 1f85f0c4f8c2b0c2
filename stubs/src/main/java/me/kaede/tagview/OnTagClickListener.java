package me.kaede.tagview;

/** Stand-in for TagView: a tap on the tag at a position (the tag's selection is already toggled). */
public interface OnTagClickListener {
    void onTagClick(Tag tag, int position);
}
