/*
 * One section of the quality list: a title, a summary, the QualityType it edits and its child
 * options, which the adapter reads directly.
 */
package com.elvoro.Intcomex.quality;

import java.util.ArrayList;

public final class QualityGroup
{
    String groupTitle = "";
    String groupSummary = "";
    private int lastIndex = -1;
    ArrayList children = new ArrayList();
    QualityType type;

    public QualityGroup(String title, String summary, QualityType qualityType, ArrayList children)
    {
        this.groupTitle = title;
        this.type = qualityType;
        this.children = children;
        this.groupSummary = summary;
    }
}
