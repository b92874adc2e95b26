/*
 * Feeds a meeting pager with fragments: an optional auxiliary-stream page first, then one
 * single-view RemoteFragment page, then SvcVideoFragment pages for multi-view, for memberCount + 1
 * pages, or + 2 with the auxiliary page. refreshMembers compares the new member list with the
 * previous one to set memberChangeState, keeps only non-audio in-conference members, resizes
 * fragmentCache and calls notifyDataSetChanged. The pager then asks getItemPosition about each
 * live fragment; driven by forceRefresh, memberChangeState and countChanged, the answer decides
 * whether the fragment is kept or rebuilt through getItem. instantiateItem pushes the current
 * parameters into each RemoteFragment or SvcVideoFragment it returns.
 */
package com.bratetia.module.hwlink.meeting.view;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bratetia.module.hwlink.bean.Member;
import com.bratetia.module.hwlink.bean.MyTsdkCallInfo;
import com.bratetia.module.hwlink.common.constant.ConfConstant;
import com.bratetia.module.hwlink.meeting.view.fragment.AuxMeetingFragment;
import com.bratetia.module.hwlink.meeting.view.fragment.LazyloadFragment;
import com.bratetia.module.hwlink.meeting.view.fragment.RemoteFragment;
import com.bratetia.module.hwlink.meeting.view.fragment.SvcVideoFragment;
import com.ixdario.fido.client.core.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MySponsorPageAdapter extends FragmentStatePagerAdapter {
    public static final String TAG = "MySponsorPageAdapter";
    /**
     * Members shown on video pages, with audio members removed, and after refreshMembers also
     * anyone not IN_CONF; the same list object is kept across refreshes.
     */
    public List<Member> memberList;
    /**
     * Drives getCount on its own, separate from memberList's size.
     */
    public int memberCount;
    public Boolean isVideo;
    public MyTsdkCallInfo callInfo;
    public Member sponsorMember;

    // 是否有辅流
    public boolean hasAuxFragment;
    /**
     * Created lazily by getItem for position 0 and kept outside fragmentCache, so resizing the
     * cache never drops it.
     */
    public Fragment auxFragment;
    // 缓存的Fragment
    public Fragment[] fragmentCache;
    // Fragment数量
    public int previousCount;
    /**
     * Set by refreshMembers when the page count differs from the previous refresh; after a
     * departure it makes getItemPosition rebuild multi-view pages.
     */
    public boolean countChanged;
    public final int typeMultiple = 2;
    public final int typeSingle = 1;
    /**
     * Returned from getItemPosition to keep a fragment: it equals POSITION_UNCHANGED (-1), while
     * POSITION_NONE (-2) makes the pager destroy and recreate the fragment.
     */
    public final int invalidPosition = -1;
    public final int firstPosition = 0;
    /**
     * When true, getItemPosition rebuilds every fragment; refreshMembers resets it to false before
     * notifying.
     */
    public boolean forceRefresh = false;
    /**
     * Full member list from the last update, audio members included; it is the baseline that
     * refreshMembers compares against.
     */
    public List<Member> hasAudioMembers;

    public MySponsorPageAdapter(FragmentManager fm, List<Member> members, int count, boolean isVideo, MyTsdkCallInfo callInfo, Member sponsorMember) {
        super(fm);
        LogUtil.logMessage(TAG, "create()");
        // hasAuxFragment still holds its default false at this point, so the cache starts with
        // count + 1 slots.
        if (hasAuxFragment) {
            fragmentCache = new Fragment[count + 2];
        } else {
            fragmentCache = new Fragment[count + 1];
        }
        // The snapshot is taken before filtering so the baseline includes audio members; the
        // caller's list is then filtered in place and kept as memberList.
        hasAudioMembers = new ArrayList<>(members);
        Iterator<Member> it = members.iterator();
        while (it.hasNext()) {
            if (it.next().getIsAudio()) {
                it.remove();
            }
        }
        this.memberList = members;
        this.memberCount = count;
        this.isVideo = isVideo;
        this.callInfo = callInfo;
        this.sponsorMember = sponsorMember;
    }

    /**
     * 状态是hide的fragment是否刷新数据
     * 发言成员状态
     * -1: 有成员离开
     * 0: 成员有替换
     * 1：有成员加入
     * 2: 音频状态变化或成员无变化
     */
    public int memberChangeState = 0;

    /**
     * Nothing is compared or stored for a null list. Otherwise the caller's list is filtered in
     * place, so it changes too. If no unmatched number is found in the branches below,
     * memberChangeState keeps its previous value.
     */
    public void refreshMembers(List<Member> members, int count, boolean isVideo, MyTsdkCallInfo callInfo, Member sponsorMember) {
        if (members == null) { // 为空时保持老数据
            LogUtil.logValues(TAG, "refreshMemberListAndPage", "members is null");
            return;
        }
        LogUtil.logMessage(TAG, "refreshMemberListAndPage members.size =" + members.size() + " hasAudioMemberList.size = "
            + hasAudioMembers.size() + " memberList.size =" + memberList.size());
        // 判断谁走了或者来了
        if (members.size() > hasAudioMembers.size()) {
            // Growth: the first new non-audio number sets 1 and stops, while a new audio number
            // sets 2 and keeps looking; for example, old [A] and new [A, B(audio), C] gives 2 at
            // B, then 1 at C.
            for (Member member : members) { // 多的成员类型
                boolean isSame = false;
                for (Member hasAudioMember : hasAudioMembers) { // 少的成员类型
                    if (member.getNumber().equals(hasAudioMember.getNumber())) {
                        isSame = true;
                        break;
                    }
                }
                if (!isSame) {
                    if (member.getIsAudio()) { // 切开关音频成员数据变化，遍历全部成员判断
                        memberChangeState = 2;
                    } else {
                        memberChangeState = 1;
                        break;
                    }
                }
            }
        } else if (members.size() < hasAudioMembers.size()) {
            // Shrink mirrors growth: a departed non-audio member sets -1 and stops, and a departed
            // audio member sets 2 and the scan continues.
            for (Member member : hasAudioMembers) { // 原来的会中成员
                boolean isSame = false;
                for (Member hasAudioMember : members) { // 新的会中成员
                    if (hasAudioMember.getNumber().equals(member.getNumber())) {
                        isSame = true;
                        break;
                    }
                }
                if (!isSame) {
                    if (member.getIsAudio()) {
                        memberChangeState = 2;
                    } else {
                        memberChangeState = -1;
                        break;
                    }
                }
            }
        } else {
            // With equal sizes, isChanged stays true only if every old number is in the new list,
            // which means no membership change (2). Any missing number means a replacement (0);
            // for example, old [A, B] and new [A, C] gives 0.
            boolean isChanged = true;
            for (Member hasAudioModel : hasAudioMembers) {
                boolean flag = false;
                for (Member member : members) {
                    if (member.getNumber().equals(hasAudioModel.getNumber())) {
                        flag = true;
                        break;
                    }
                }
                isChanged = isChanged && flag;
            }
            if (isChanged) {
                memberChangeState = 2;
            } else {
                memberChangeState = 0;
            }
        }
        // The new baseline is copied before filtering, so audio members and members not yet in
        // conference still count in the next comparison.
        hasAudioMembers = new ArrayList<>(members);
        Iterator<Member> it = members.iterator();
        while (it.hasNext()) {
            Member member = it.next();
            // 只保留会中的非音频成员
            if (member.getIsAudio() || member.getStatus() != ConfConstant.ParticipantStatus.IN_CONF) {
                it.remove();
            }
        }
        // 会中成员变化
        memberList.clear();
        memberList.addAll(members);
        // memberCount comes from the caller, not from memberList.size(), so the page count can
        // differ from the number of filtered members.
        this.memberCount = count;
        // 视频与音频切换
        this.isVideo = isVideo;
        this.callInfo = callInfo;
        this.sponsorMember = sponsorMember;

        // 页面数量变化
        countChanged = false;
        // previousCount starts at 0 and getCount is at least 1 for a non-negative count, so the
        // first refresh always reports a change.
        if (getCount() != previousCount) {
            countChanged = true;
        }

        previousCount = getCount();
        Fragment[] hasFragment = new Fragment[previousCount];
        forceRefresh = false;
        // Old entries are carried over by index only when the length differs: 3 cached slots and a
        // new count of 5 keep slots 0–2 and leave 3–4 null, while shrinking to 2 drops slot 2.
        if (fragmentCache.length != previousCount) {
            for (int i = 0; i < previousCount; i++) {
                if (fragmentCache.length > i) {
                    hasFragment[i] = fragmentCache[i];
                }
            }
        }
        fragmentCache = hasFragment;
        // 调用集合数据变化的方法
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Logs the position before the base class removes the fragment and saves its state.
        LogUtil.logResult(TAG, "destroyItem", position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // One page for the single view plus memberCount pages, and one more in front for the
        // auxiliary stream; for example, memberCount 2 with aux gives 4.
        if (hasAuxFragment) {
            return memberCount + 2;
        } else {
            return memberCount + 1;
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // With the auxiliary page every other position shifts by one, while fragmentCache index 0
        // always holds the single-view page.
        if (hasAuxFragment && position == 0) {
            // 辅流fragment
            if (auxFragment == null) {
                auxFragment = AuxMeetingFragment.newInstance(callInfo);
            }
            return auxFragment;
        } else if ((hasAuxFragment && position == 1) || (!hasAuxFragment && position == 0)) {
            int index = hasAuxFragment ? 0 : position;
            // 单画面
            if (!(fragmentCache[index] instanceof RemoteFragment)) {
                // instanceof is false for null, so an empty slot or one holding another fragment
                // type gets a new RemoteFragment.
                fragmentCache[index] = new RemoteFragment(isVideo, callInfo, sponsorMember, memberList, hasAuxFragment);
            }
            return fragmentCache[index];
        } else if ((hasAuxFragment && position > 1) || (!hasAuxFragment && position > 0)) {
            // Maps pages to cache slots: with aux, position 3 uses index 2, and without aux,
            // position 2 uses index 2. The same index goes to SvcVideoFragment as its page number.
            int index = hasAuxFragment ? position - 1 : position;
            // 多画面
            if (!(fragmentCache[index] instanceof SvcVideoFragment)) {
                fragmentCache[index] = SvcVideoFragment.Companion.newInstance(memberList, index, callInfo);
            }
            return fragmentCache[index];
        } else {
            // 这种情况直接返回fragment即可，不需要初始化
            return fragmentCache[position];
        }
    }

    /**
     * FragmentStatePagerAdapter会缓存fragment，通过这个接口判断目标fragment能否复用
     * 需要根据不同的类型，来进行判断和处理
     * @return  -1：不需要销毁，复用目标object
     *          -2：需要销毁，会重新初始化fragment
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // 强制刷新时重新创建fragment
        if (forceRefresh) {
            return POSITION_NONE;
        }
        // 不可见的fragment刷新参数后复用
        if (object instanceof LazyloadFragment && !((LazyloadFragment) object).getUserVisibleHint()) {
            // Only a hidden RemoteFragment gets new parameters; other hidden LazyloadFragments are
            // kept as they are.
            if (object instanceof RemoteFragment) {
                ((RemoteFragment) object).refreshParams(isVideo, callInfo, sponsorMember, new ArrayList<>(memberList), hasAuxFragment);
            }
            return invalidPosition;
        }

        // 辅流fragment直接复用
        if (object instanceof AuxMeetingFragment) {
            return invalidPosition;
        }
        if (object instanceof RemoteFragment) {
            RemoteFragment remoteFragment = (RemoteFragment) object;
            List<Member> remoteMembers = remoteFragment.getMemberList();
            // 没有成员数据的fragment需要重建
            if (remoteMembers == null || remoteMembers.isEmpty()) {
                return POSITION_NONE;
            }

            // 成员数量变化时刷新
            if (remoteMembers.size() != memberList.size()) {
                // Lists are compared only by size, so a member swap that keeps the count leaves
                // this fragment's list untouched here.
                remoteFragment.refreshParams(isVideo, callInfo, sponsorMember, new ArrayList<>(memberList), hasAuxFragment);
            }
            // 同时通知辅流fragment
            if(auxFragment != null) {
                // Calls the auxiliary fragment's onResume directly each time a RemoteFragment is
                // checked.
                auxFragment.onResume();
            }
            return invalidPosition;
        } else if (object instanceof SvcVideoFragment) {
            // 画面上人员重合则不销毁
            SvcVideoFragment item = (SvcVideoFragment) object;
            List<Member> svcMembers = item.getSvcMembers();
            if (memberChangeState == -1) {
                // After a departure the page is kept only if every distinct number it shows is
                // still in memberList; for example, a page with A, B, C counts 2 of 3 after B
                // leaves and is rebuilt.
                HashMap<Object, Member> memberNumMap = new HashMap<>();
                for (Member member : svcMembers) {
                    if (!memberNumMap.containsKey(member.getNumber())) {
                        memberNumMap.put(member.getNumber(), member);
                    }
                }
                int size = 0;
                for (Member member : memberList) {
                    if (memberNumMap.containsKey(member.getNumber())) {
                        size++;
                    }
                }
                // 成员数量变化不应匹配
                if (countChanged) {
                    // Although checked after the counting, this test decides first: a changed page
                    // count rebuilds the page even when all its members remain.
                    return POSITION_NONE;
                }
                if (size == memberNumMap.size()) {
                    return invalidPosition;
                }
                return POSITION_NONE;
            } else if (memberChangeState == 1) { // 有成员加入
                // 每页有3个人或以上，不销毁
                return svcMembers.size() >= 3 ? invalidPosition : POSITION_NONE;
            }
            // Replacements (0) and unchanged-membership updates (2) always rebuild multi-view
            // pages, as does a join on a page with fewer than 3 members.
            return POSITION_NONE;
        }
        // Any other object type is rebuilt.
        return POSITION_NONE;
    }

    /**
     * 实例化后刷新fragment的参数
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // super returns the fragment already held for this position or creates one through
        // getItem; either way its parameters are refreshed below so it shows current data.
        Object item = super.instantiateItem(container, position);
        if (item instanceof RemoteFragment) {
            ((RemoteFragment) item).refreshParams(isVideo, callInfo, sponsorMember, new ArrayList<>(memberList), hasAuxFragment);
        }
        if (item instanceof SvcVideoFragment) {
            ((SvcVideoFragment) item).setMembers(memberList);
        }
        return item;
    }

    /**
     * Only stores the member. Fragments get it on their next refreshParams call from
     * getItemPosition or instantiateItem, or through a new RemoteFragment built by getItem.
     */
    public void setSponsorMember(Member member) {
        this.sponsorMember = member;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

}
