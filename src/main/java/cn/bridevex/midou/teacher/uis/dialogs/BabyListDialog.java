package cn.bridevex.midou.teacher.uis.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import cn.bridevex.midou.teacher.entities.MybabylistEntity;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.NetService;

import com.leo.afbaselibrary.nets.exceptions.ApiException;

import java.util.List;

/**
 * Lists the user's babies (mybabylist) and hands the chosen one's object id to BuyNum.setbuynum.
 */
public class BabyListDialog {

    private final Context mContext;
    private BuyNum mBuyNum;

    public BabyListDialog(Context context) {
        mContext = context;
    }

    public void setPayType(BuyNum buyNum) {
        mBuyNum = buyNum;
    }

    public void show() {
        NetService.getInstance().mybabylist().subscribe(new CustomApiCallback<List<MybabylistEntity>>() {
            @Override
            protected void onResultError(ApiException ex) {
                Toast.makeText(mContext, ex.getDisplayMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(final List<MybabylistEntity> babies) {
                String[] names = new String[babies.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = babies.get(i).getName();
                }
                new AlertDialog.Builder(mContext)
                        .setTitle("选择宝宝")
                        .setItems(names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (mBuyNum != null) {
                                    mBuyNum.setbuynum(babies.get(which).getObject_id());
                                }
                            }
                        })
                        .show();
            }
        });
    }

    public interface BuyNum {

        void setbuynum(String num);
    }
}
