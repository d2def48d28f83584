// Stand-in for the app's API server (not to be had): a small working server over HTTPS on this
// machine, with its state in memory, seeded from stubs/apiserver/seed.json. It answers every call
// in CommonApi and AuthApi. Sign-in services are not rebuilt: a VK token, or a YouTube channel id,
// is taken as the user's identity. Access tokens are HS256 JWTs with an exp claim.
// Run alone: ApiServer.main [port], default 8443 (the app's api_base_url).
package apiserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.net.BindException
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.security.SecureRandom
import java.security.Security
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.Executors
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class ApiServer private constructor(private val port: Int) {

    class User(
        val id: Int, var name: String?, var surname: String?, var nickname: String?, val email: String?,
        var score: Int, val registeredAt: Date, val banned: Boolean, val vkToken: String?, val channelId: String?
    ) {
        var avatar: String? = null
        var phone: String? = null
    }

    class Question(val id: Int, val text: String, val answer: String)

    class Comment(val id: Int, val userId: Int, val text: String, val at: Date)

    class Survey(
        val id: Int, val title: String, val description: String, val score: Int, val limit: Int,
        val videoId: String?, val start: Date, val end: Date, val questions: List<Question>
    ) {
        val likes = HashSet<Int>()
        val comments = ArrayList<Comment>()
        val completedAt = LinkedHashMap<Int, Date>()

        fun isActive(now: Date) = completedAt.size < limit && (start == end || end.after(now))
    }

    class Good(val id: Int, val categoryId: Int, val title: String, val description: String, val cost: Int, val realCost: Int, val image: String)

    private class HttpError(val code: Int, message: String) : Exception(message)

    private val gson = Gson()
    private val random = SecureRandom()
    private val secret = ByteArray(32).also { random.nextBytes(it) }
    private val users = ArrayList<User>()
    private val surveys = ArrayList<Survey>()
    private val categories = LinkedHashMap<Int, String>()
    private val goods = ArrayList<Good>()
    private val answers = HashMap<Pair<Int, Int>, String>()
    private val positions = HashMap<Pair<Int, String>, Long>()
    private val watched = HashSet<Pair<Int, String>>()
    private val refreshTokens = HashMap<String, Pair<Int, Long>>()
    private val photos = HashMap<String, ByteArray>()
    private val purchases = ArrayList<Pair<Int, Int>>()
    /** Every device id registered, in order. */
    val devices = ArrayList<String>()
    private var nextId = 1000

    init {
        seed(gson.fromJson(ApiServer::class.java.getResourceAsStream("seed.json")!!.reader(Charsets.UTF_8), JsonObject::class.java))
    }

    private fun seed(data: JsonObject) {
        val now = System.currentTimeMillis()
        data.getAsJsonArray("users").map { it.asJsonObject }.forEach {
            users.add(User(it.int("id"), it.str("name"), it.str("surname"), it.str("nickname"), it.str("email"), it.int("score"),
                Date(now - it.int("days_registered") * DAY), it.has("is_banned"), it.str("vk_token"), it.str("channel_id")).apply { phone = it.str("phone") })
        }
        data.getAsJsonArray("surveys").map { it.asJsonObject }.forEach { s ->
            val questions = s.getAsJsonArray("questions").map { it.asJsonObject }.map { Question(it.int("id"), it.str("question")!!, it.str("answer")!!) }
            // Hours left from now; without it the survey has no deadline (start equals end).
            val end = if (s.has("hours_left")) Date(now + s.int("hours_left") * HOUR) else Date(now - DAY)
            val start = if (s.has("hours_left")) Date(now - 10 * DAY) else end
            val survey = Survey(s.int("id"), s.str("title")!!, s.str("description")!!, s.int("score"), s.int("limit_cnt"), s.str("video_id"), start, end, questions)
            s.getAsJsonArray("completed_by")?.forEach { survey.completedAt[it.asInt] = Date(now - it.asInt * HOUR) }
            survey.likes.addAll(s.getAsJsonArray("liked_by")?.map { it.asInt } ?: emptyList())
            surveys.add(survey)
        }
        data.getAsJsonArray("categories").map { it.asJsonObject }.forEach { categories[it.int("id")] = it.str("title")!! }
        data.getAsJsonArray("goods").map { it.asJsonObject }.forEach {
            goods.add(Good(it.int("id"), it.int("category_id"), it.str("title")!!, it.str("description")!!, it.int("cost"), it.int("real_cost"), it.str("image_path")!!))
        }
    }

    // ---- HTTP ----

    private fun start(): ApiServer {
        val keyStore = KeyStore.getInstance("PKCS12")
        ApiServer::class.java.getResourceAsStream("keystore.p12")!!.use { keyStore.load(it, PASSWORD) }
        val keyManagers = KeyManagerFactory.getInstance("SunX509").apply { init(keyStore, PASSWORD) }.keyManagers
        val ssl = SSLContext.getInstance("TLSv1.2", "SunJSSE").apply { init(keyManagers, null, null) }
        // The JDK's TLS classes set up their EC groups once per process; where another provider
        // (Robolectric's Conscrypt) comes first, that set-up fails, so it runs without it here.
        val others = Security.getProviders().withIndex().filter { p -> listOf("sun.", "com.sun.", "org.jcp.").none { p.value.javaClass.name.startsWith(it) } }
        others.forEach { Security.removeProvider(it.value.name) }
        try {
            ssl.createSSLEngine()
        } finally {
            others.forEach { Security.insertProviderAt(it.value, it.index + 1) }
        }
        val server = HttpsServer.create(InetSocketAddress("localhost", port), 0)
        server.httpsConfigurator = HttpsConfigurator(ssl)
        server.executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "api-server").apply { isDaemon = true } }
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
        return this
    }

    private fun handle(exchange: HttpExchange) {
        val (code, body) = try {
            val path = exchange.requestURI.path.trim('/').split('/').drop(1)
            val query = (exchange.requestURI.rawQuery ?: "").split('&').filter { it.contains('=') }
                .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            val bytes = exchange.requestBody.readBytes()
            val request = Request(exchange.requestMethod, path, query, bytes, exchange.requestHeaders.getFirst("Authorization"),
                exchange.requestHeaders.getFirst("Content-Type"))
            if (path.firstOrNull() == "photos") {
                val photo = photos[path.getOrNull(1)] ?: throw HttpError(404, "Нет такого фото")
                exchange.responseHeaders.add("Content-Type", "image/jpeg")
                exchange.sendResponseHeaders(200, photo.size.toLong())
                exchange.responseBody.use { it.write(photo) }
                return
            }
            200 to synchronized(this) { route(request) }
        } catch (e: HttpError) {
            e.code to mapOf("msg" to e.message)
        } catch (e: Exception) {
            500 to mapOf("msg" to e.toString())
        }
        val out = (if (body == Unit) "{}" else gson.toJson(body)).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(code, out.size.toLong())
        exchange.responseBody.use { it.write(out) }
    }

    private class Request(
        val method: String, val path: List<String>, val query: Map<String, String>, val body: ByteArray,
        val authorization: String?, val contentType: String?
    ) {
        fun json(): JsonObject = Gson().fromJson(String(body, Charsets.UTF_8), JsonObject::class.java) ?: JsonObject()
        fun int(name: String) = query[name]?.toIntOrNull() ?: 0
    }

    private fun route(r: Request): Any {
        val p = r.path
        val key = r.method + " " + p.mapIndexed { i, s -> if (i > 0 && s.toIntOrNull() != null) "#" else s }.joinToString("/")
        val id = p.getOrNull(1)?.toIntOrNull() ?: 0
        return when (key) {
            "POST auth/vk" -> signIn(r.json(), vk = true)
            "POST auth/youtube" -> signIn(r.json(), vk = false)
            "POST auth/refresh" -> refresh(r.json())
            "POST device" -> devices.add(r.json().str("device_id") ?: throw HttpError(400, "Нет device_id")).let { Unit }
            "GET time" -> mapOf("time" to System.currentTimeMillis() / 1000)
            "GET surveys" -> surveyList(r)
            "GET surveys/#" -> surveyDetails(survey(id), optionalUser(r) ?: users.find { it.id == r.int("user_id") })
            "GET surveys/#/likes" -> mapOf("like_cnt" to survey(id).likes.size)
            "POST surveys/#/like" -> survey(id).let { it.likes.add(user(r).id); mapOf("like_cnt" to it.likes.size) }
            "DELETE surveys/#/like" -> survey(id).let { it.likes.remove(user(r).id); mapOf("like_cnt" to it.likes.size) }
            "POST surveys/#/comments" -> comment(survey(id), user(r), r.json())
            "POST questions/#/answer" -> answer(id, user(r), r.json())
            "POST video/timeline" -> timeline(r)
            "GET rating" -> rating(r)
            "GET profile/#" -> profile(users.find { it.id == id } ?: throw HttpError(404, "Нет такого пользователя"))
            "POST profile/nick" -> {
                user(r).nickname = r.json().str("nick")?.takeIf { it.isNotBlank() } ?: throw HttpError(409, "Пустой ник")
                Unit
            }
            "POST profile/photo" -> uploadPhoto(user(r), r)
            "GET categories" -> categories.map { (cid, title) -> mapOf("id" to cid, "position" to title, "goods" to goods.filter { it.categoryId == cid }.map(::goodJson)) }
            "GET goods" -> page(goods, r).map(::goodJson)
            "GET categories/#/goods" -> page(goods.filter { it.categoryId == id }, r).map(::goodJson)
            "POST goods/buy" -> buy(user(r), r.json().int("id"))
            else -> throw HttpError(404, "Нет такого вызова: $key")
        }
    }

    // ---- sign-in and tokens ----

    private fun signIn(body: JsonObject, vk: Boolean): Any {
        val token = body.str("token")?.takeIf { it.isNotBlank() } ?: throw HttpError(401, "Пустой токен")
        val identity = if (vk) token else body.str("channal_id")?.takeIf { it.isNotBlank() } ?: throw HttpError(401, "Нет канала")
        val user = users.find { if (vk) it.vkToken == identity else it.channelId == identity }
            ?: User(nextId++, if (vk) "Пользователь ВКонтакте" else "Пользователь YouTube", null, null, null, 0, Date(), false,
                if (vk) identity else null, if (vk) null else identity).also { users.add(it) }
        if (user.banned) throw HttpError(403, "Вы забанены!")
        return tokens(user)
    }

    private fun refresh(body: JsonObject): Any {
        val entry = refreshTokens.remove(body.str("refresh_token") ?: "")
        if (entry == null || entry.first != body.int("user_id") || entry.second < System.currentTimeMillis()) {
            throw HttpError(401, "Недействительный токен обновления")
        }
        return tokens(users.first { it.id == entry.first })
    }

    private fun tokens(user: User): Any {
        val now = System.currentTimeMillis() / 1000
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val header = encoder.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val claims = encoder.encodeToString(gson.toJson(mapOf("sub" to user.id.toString(), "iat" to now, "exp" to now + accessTokenSeconds)).toByteArray())
        val access = "$header.$claims.${encoder.encodeToString(sign("$header.$claims"))}"
        val refresh = ByteArray(24).also { random.nextBytes(it) }.let { encoder.encodeToString(it) }
        refreshTokens[refresh] = user.id to System.currentTimeMillis() + 30 * DAY
        return mapOf("access_token" to access, "refresh_token" to refresh, "status_code" to 200, "user_db_id" to user.id)
    }

    private fun sign(data: String) = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }.doFinal(data.toByteArray())

    /** The user of a valid, unexpired bearer token, or null. */
    private fun optionalUser(r: Request): User? {
        val parts = r.authorization?.removePrefix("Bearer ")?.trim()?.split('.')?.takeIf { it.size == 3 } ?: return null
        val signature = Base64.getUrlEncoder().withoutPadding().encodeToString(sign("${parts[0]}.${parts[1]}"))
        if (signature != parts[2]) return null
        val claims = gson.fromJson(String(Base64.getUrlDecoder().decode(parts[1])), JsonObject::class.java)
        if (claims.get("exp").asLong * 1000 < System.currentTimeMillis()) return null
        return users.find { it.id == claims.get("sub").asString.toInt() }
    }

    private fun user(r: Request) = optionalUser(r) ?: throw HttpError(401, "Нужна авторизация")

    // ---- surveys ----

    private fun survey(id: Int) = surveys.find { it.id == id } ?: throw HttpError(404, "Нет такого опроса")

    private fun surveyList(r: Request): Any {
        val user = optionalUser(r) ?: users.find { it.id == r.int("user_id") }
        val now = Date()
        val list = when (r.query["filter"]) {
            "best" -> surveys.sortedWith(compareByDescending<Survey> { it.likes.size }.thenBy { it.id })
            "mine" -> surveys.filter { s -> user != null && (s.completedAt.containsKey(user.id) || s.questions.any { answers.containsKey(user.id to it.id) }) }
            "uncompleted" -> surveys.filter { it.isActive(now) && (user == null || !it.completedAt.containsKey(user.id)) }
            else -> surveys
        }
        return mapOf("count" to list.size, "items" to page(list, r).map { surveyJson(it, user) }, "time" to now.time / 1000)
    }

    private fun <T> page(list: List<T>, r: Request) = list.drop(r.int("skip")).take(r.query["take"]?.toIntOrNull() ?: list.size)

    private fun surveyJson(s: Survey, user: User?) = mapOf(
        "id" to s.id, "current_cnt" to s.completedAt.size, "score" to s.score, "limit_cnt" to s.limit,
        "title" to s.title, "description" to s.description, "like_cnt" to s.likes.size,
        "time_for_completing" to iso(s.end), "time_for_completing_start" to iso(s.start),
        "is_liked" to (user != null && user.id in s.likes),
        "link_video" to s.videoId?.let { "https://www.youtube.com/watch?v=$it" }, "link" to "https://ytteam.example/survey/${s.id}",
        "is_video_watched" to (s.videoId == null || (user != null && (user.id to s.videoId) in watched))
    )

    private fun surveyDetails(s: Survey, user: User?) = mapOf(
        "survey_detail" to surveyJson(s, user),
        "comments" to s.comments.map { c ->
            val author = users.first { it.id == c.userId }
            mapOf("id" to c.id, "nick" to (author.nickname ?: author.name), "comment_at" to iso(c.at), "text" to c.text, "is_mine" to (c.userId == user?.id))
        },
        "questionaries" to s.questions.map { q ->
            val given = user?.let { answers[it.id to q.id] }
            mapOf("id" to q.id, "question" to q.text, "answer" to (given ?: ""), "is_answered" to (given != null),
                "is_error_answer" to (given != null && !correct(q, given)))
        },
        "users" to s.completedAt.entries.sortedBy { it.value }.take(3).map { (uid, at) ->
            val u = users.first { it.id == uid }
            mapOf("id" to u.id, "nickname" to u.nickname, "name" to u.name, "surname" to u.surname, "completed_at" to iso(at))
        }
    )

    private fun correct(q: Question, given: String) = given.trim().equals(q.answer, ignoreCase = true)

    private fun comment(s: Survey, user: User, body: JsonObject): Any {
        val text = body.str("answer")?.takeIf { it.isNotBlank() } ?: throw HttpError(409, "Пустой комментарий")
        s.comments.add(Comment(nextId++, user.id, text, Date()))
        return Unit
    }

    /** Stores an answer; answering the last question completes the survey and pays its points. */
    private fun answer(questionId: Int, user: User, body: JsonObject): Any {
        val s = surveys.find { it.questions.any { q -> q.id == questionId } } ?: throw HttpError(404, "Нет такого вопроса")
        if (!s.isActive(Date())) throw HttpError(400, "Опрос завершен")
        if (s.videoId != null && (user.id to s.videoId) !in watched) throw HttpError(409, "Сначала посмотрите видео")
        if (answers.containsKey(user.id to questionId)) throw HttpError(409, "Ответ уже дан")
        answers[user.id to questionId] = body.str("answer")?.takeIf { it.isNotBlank() } ?: throw HttpError(409, "Пустой ответ")
        if (s.questions.all { answers.containsKey(user.id to it.id) } && !s.completedAt.containsKey(user.id)) {
            s.completedAt[user.id] = Date()
            user.score += s.score
        }
        return Unit
    }

    /** Remembers the position; true once it reaches the duration, which marks the video watched. */
    private fun timeline(r: Request): Any {
        val videoId = r.query["video_id"] ?: throw HttpError(409, "Нет video_id")
        val key = r.int("user_id") to videoId
        val position = maxOf(positions[key] ?: 0L, r.query["timeline"]?.toLongOrNull() ?: 0L)
        positions[key] = position
        val duration = r.query["duration"]?.toLongOrNull() ?: 0L
        if (duration in 1..position) watched.add(key)
        return mapOf("result" to (key in watched))
    }

    // ---- users ----

    private fun ranked() = users.sortedWith(compareByDescending<User> { it.score }.thenBy { it.id })

    private fun rating(r: Request): Any {
        val user = optionalUser(r) ?: users.find { it.id == r.int("user_id") }
        val ranked = ranked()
        return mapOf(
            "user_place" to (user?.let { ranked.indexOf(it) + 1 } ?: 0), "user_score" to (user?.score ?: 0),
            "id" to user?.id, "users" to page(ranked, r).map { u ->
                mapOf("id" to u.id, "nickname" to u.nickname, "name" to u.name, "surname" to u.surname, "avatar_path" to u.avatar,
                    "email" to u.email, "registred_at" to iso(u.registeredAt), "is_banned" to if (u.banned) 1 else 0,
                    "score" to u.score, "order" to ranked.indexOf(u) + 1)
            }
        )
    }

    private fun profile(u: User) = mapOf(
        "id" to u.id, "is_banned" to u.banned, "score" to u.score, "name" to u.name, "surname" to u.surname,
        "email" to u.email, "nickname" to u.nickname, "registred_at" to iso(u.registeredAt), "avatar_path" to u.avatar,
        "phone" to u.phone, "survey_cnt" to surveys.count { it.completedAt.containsKey(u.id) },
        "network_social" to listOfNotNull(
            u.vkToken?.let { mapOf("id" to 1, "title" to "VK", "link" to "https://vk.com/id${u.id}") },
            u.channelId?.let { mapOf("id" to 2, "title" to "YouTube", "link" to "https://www.youtube.com/channel/$it") }
        )
    )

    /** Takes the multipart part named "file" and serves it back under api/photos/. */
    private fun uploadPhoto(user: User, r: Request): Any {
        val boundary = r.contentType?.substringAfter("boundary=", "")?.trim('"')?.takeIf { it.isNotEmpty() } ?: throw HttpError(409, "Нет файла")
        val text = String(r.body, Charsets.ISO_8859_1)
        val part = text.split("--$boundary").firstOrNull { it.contains("name=\"file\"") } ?: throw HttpError(409, "Нет файла")
        val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        val name = "${user.id}-${nextId++}.jpg"
        photos[name] = content
        user.avatar = "https://localhost:$port/api/photos/$name"
        return Unit
    }

    private fun goodJson(g: Good) = mapOf(
        "id" to g.id, "title" to g.title, "description" to g.description, "cost" to g.cost, "real_cost" to g.realCost,
        "price_currency" to 0, "image_path" to g.image
    )

    private fun buy(user: User, goodId: Int): Any {
        val good = goods.find { it.id == goodId } ?: throw HttpError(404, "Нет такого товара")
        if (user.score < good.cost) return mapOf("msg" to "Недостаточно баллов: нужно ${good.cost}, у вас ${user.score}")
        user.score -= good.cost
        purchases.add(user.id to good.id)
        return mapOf("msg" to "Вы купили «${good.title}». Остаток: ${user.score}")
    }

    companion object {
        private const val HOUR = 3600_000L
        private const val DAY = 24 * HOUR
        private val PASSWORD = "ytteam".toCharArray()

        /** Lifetime of the access tokens it issues. */
        var accessTokenSeconds = 3600L

        private var running: ApiServer? = null

        /** The running server of this process, started on first call; null if another process holds the port. */
        @JvmStatic
        @Synchronized
        fun start(port: Int = 8443): ApiServer? {
            if (running == null) {
                try {
                    running = ApiServer(port).start()
                } catch (e: BindException) {
                    return null
                }
            }
            return running
        }

        @JvmStatic
        fun main(args: Array<String>) {
            start(args.firstOrNull()?.toInt() ?: 8443) ?: error("port in use")
            SntpResponder.start(args.getOrNull(1)?.toInt() ?: 8123)
            println("API server on https://localhost:${args.firstOrNull() ?: 8443}/")
            Thread.currentThread().join()
        }

        private fun iso(date: Date): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

        private fun JsonObject.str(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString

        private fun JsonObject.int(key: String): Int = get(key)?.takeIf { !it.isJsonNull }?.asInt ?: 0
    }
}
