package app.notes.data;

import entity.GroupInfo;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public interface GroupDao {

    // Returns the one group whose selected flag is 1, or null when no group is selected.
    GroupInfo getSelectedGroup();

    List<GroupInfo> getAllGroups();

    Long getSelectedGroupId();

    Long insertGroup(GroupInfo groupInfo);

    void updateGroup(GroupInfo groupInfo);

    void deleteGroup(GroupInfo groupInfo);

    void deleteGroupRow(GroupInfo groupInfo);

    void updateGroups(List<GroupInfo> groups);

    void deleteNotesInGroup(long id);

    void clearGroups();

    // Deletes the selected group with its notes; does nothing when no group is selected.
    default void deleteSelectedGroup() {
        GroupInfo selected = getSelectedGroup();
        if (selected != null) {
            deleteGroup(selected);
        }
    }

    // Static helper that deletes a group's notes first and then the group row, so no note is left
    // pointing at a removed group id.
    abstract class DefaultImpls {
        // 그룹의 노트들을 삭제한 뒤 그룹 삭제
        public static void deleteGroup(GroupDao groupDao, GroupInfo groupInfo) {
            groupDao.deleteNotesInGroup(groupInfo.getId());
            groupDao.deleteGroupRow(groupInfo);
        }
    }
}
