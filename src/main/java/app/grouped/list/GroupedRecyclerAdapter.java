/*
 * Flattens an ordered map of groups to child lists into the base adapter's item list. A separate
 * group list serves index lookups such as header placement. removeChild trims both the map and the
 * flat list, and drops a group once it empties.
 */
package app.grouped.list;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class GroupedRecyclerAdapter<Parent,Child> extends BaseRecyclerAdapter<Child> {
    public LinkedHashMap<Parent,List<Child>> groupChildren=new LinkedHashMap<>();
    public List<Parent> groups=new ArrayList<>();

    public GroupedRecyclerAdapter(Context context) {
        super(context);
    }

    public int getChildCount(int groupPosition){
        // Returns 0 when there are no groups, when the map is empty or when the group has no list.
        if (groups==null||groupChildren.size()==0)
            return 0;
        if (groupChildren.get(groups.get(groupPosition))==null)
            return 0;
        return groupChildren.get(groups.get(groupPosition)).size();
    }
    /**
     * Walks the map in insertion order, summing child counts until position falls inside one
     * group. With sizes 2 and 3, position 3 gives group 1. Positions past the end give 0.
     */
    private int getGroupIndex(int position){
        if(position<=0)
            return 0;
        int realPos=0;
        int pos=0;
        for ( Parent group:groupChildren.keySet()) {
            realPos+=groupChildren.get(group).size();
            if(position<realPos){
                return pos;
            }
            pos++;
        }
        return 0;
    }

    private void removeLastChild(int groupIndex){
        if (groupIndex>=groups.size())
            return;
        List<Child> childList=groupChildren.get(groups.get(groupIndex));
        if (childList==null||childList.size()==0){
            return;
        }
        childList.remove(childList.size()-1);
    }

    public Parent getGroup(int groupIndex){
        return groups.get(groupIndex);
    }

    public int getGroupCount() {
        return groups.size();
    }

    /**
     * Ignored when either argument is null. The flat items follow the map's iteration order, not
     * the order of the groups list.
     */
    public void setData(LinkedHashMap<Parent,List<Child>> dataMap,List<Parent> groups){
        if (dataMap==null||groups==null){
            return;
        }else{
            groupChildren.clear();
            this.groups.clear();
            groupChildren.putAll(dataMap);
            this.groups.addAll(groups);
            items.clear();
            for (Parent group:groupChildren.keySet()
                    ) {
                List<Child> children=groupChildren.get(group);
                items.addAll(children);
            }
            notifyDataSetChanged();
        }
    }

    public final void clearData(){
        groups.clear();
        groupChildren.clear();
        clearItems();
    }

    /**
     *Item within group deleted,need to notify changes
     */
    public boolean removeChild(int position){
        // groupChildren loses its group's last child, while items loses the row at position.
        // Returns true when the group becomes empty and is dropped from groups; its key is also
        // dropped from groupChildren.
        int groupIndex=getGroupIndex(position);
        removeLastChild(groupIndex);
        // Read after the last child is removed, so 0 means this removal emptied the group.
        int childCount=getChildCount(groupIndex);
        removeItemAt(position);
        if(childCount<=0){
            groupChildren.remove(groups.get(groupIndex));
            groups.remove(groupIndex);
            return true;
        }
        return false;
    }
}
