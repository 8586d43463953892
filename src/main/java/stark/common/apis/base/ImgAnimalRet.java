package stark.common.apis.base;

/** One guess of the animal recognition: a name and how sure it is (0..1). */
public class ImgAnimalRet {
    public String name;
    public double score;

    public String getName() {
        return name;
    }

    public double getScore() {
        return score;
    }
}
