/*
 * Holds up to four cards in fixed slots, with a count set separately through setSize rather than
 * derived from which slots are filled.
 */
package cn.telsarel.tv.bean;

public class HomeTopCarouselBean {

    private CardBean cardBean1;

    private CardBean cardBean2;

    private CardBean cardBean3;

    private CardBean cardBean4;

    /**
     * The slot setters never update this value, so callers must keep it in step; if size() returns
     * 4 while slot four is unset, get(3) returns null.
     */
    private int size;

    public CardBean getCardBean1() {
        return cardBean1;
    }

    public void setCardBean1(CardBean cardBean1) {
        this.cardBean1 = cardBean1;
    }

    public CardBean getCardBean2() {
        return cardBean2;
    }

    public void setCardBean2(CardBean cardBean2) {
        this.cardBean2 = cardBean2;
    }

    public CardBean getCardBean3() {
        return cardBean3;
    }

    public void setCardBean3(CardBean cardBean3) {
        this.cardBean3 = cardBean3;
    }

    public CardBean getCardBean4() {
        return cardBean4;
    }

    public void setCardBean4(CardBean cardBean4) {
        this.cardBean4 = cardBean4;
    }

    public int size() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Maps index 0 to 3 onto cardBean1 through cardBean4; any other index, negatives included,
     * returns null instead of throwing.
     */
    public CardBean get(int i) {
        switch (i) {
            case 0:
                return cardBean1;
            case 1:
                return cardBean2;
            case 2:
                return cardBean3;
            case 3:
                return cardBean4;
            default:
                return null;
        }
    }


}
