/*
 * Turns an account attachment from the server into a local user record. It looks up the stored
 * user by account and creates one when none is found. It then overwrites only the name, avatar and
 * phone values that arrive non-empty, saves the record, and passes it to the user service's
 * addCache.
 */
package com.valdaren.im.engine.protocol.processor;

import android.text.TextUtils;

import com.valdaren.im.NIMClient;
import com.valdaren.im.db.DbManager;
import com.valdaren.im.db.datatable.IMUser;
import com.valdaren.im.engine.protocol.processor.base.Processor;
import com.valdaren.im.engine.serve.IMUserService;
import com.valdaren.im.engine.serve.IMUserServiceImpl;
import com.valdaren.im.http.AccountAttach;

public class AccountAttach2IMUserProcessor extends Processor<AccountAttach,IMUser>{
    @Override
    public IMUser process(AccountAttach attach) {
        // A null attachment or an empty account returns null before any lookup, so nothing is
        // written when there is no user id to key the record on.
        if(attach==null) return  null;
        String userid = attach.getUserAccount();
        if(TextUtils.isEmpty(userid)) return null;
        IMUser imUser = DbManager.get().getUserDbSession().getUserByUserid(userid);
        if(imUser==null){
            imUser = new IMUser();
            // A new record starts with only the user id, so a later attachment can fill in fields
            // this one left empty.
            imUser.setUserId(userid);
            //没有查到则记录下该用户
        }
        if(!TextUtils.isEmpty(attach.getUserName())){
            imUser.setUserName(attach.getUserName());
        }
        if(!TextUtils.isEmpty(attach.getAvatar())){
            imUser.setUserAvatar(attach.getAvatar());
        }
        if(!TextUtils.isEmpty(attach.getUserPhone())){
            imUser.setUserPhone(attach.getUserPhone());
        }
        DbManager.get().getUserDbSession().insertOrReplace(imUser);
        ((IMUserServiceImpl)(NIMClient.getService(IMUserService.class).getInstance())).addCache(imUser);
        return imUser;
    }
}
