package unnamed;

/**
 * JsonHelper的另一个名字
 */
public class JsonConverter extends JsonHelper {
}
